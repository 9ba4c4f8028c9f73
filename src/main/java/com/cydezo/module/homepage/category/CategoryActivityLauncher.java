/*
 * Starts CategoryActivity through an Intent that carries a home flag and a parent tab string under
 * the public key constants, so the receiving side reads them back by those keys.
 */
package com.cydezo.module.homepage.category;

import android.content.Context;
import android.content.Intent;

public class CategoryActivityLauncher {


    public static final String EXTRA_IS_HOME = "extra_isHome";
    public static final String EXTRA_PARENT_TAB = "extra_parent_tab";

    public static void start(Context context, boolean isHome, String parentTab) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra(EXTRA_IS_HOME, isHome);
        intent.putExtra(EXTRA_PARENT_TAB, parentTab);
        context.startActivity(intent);
    }

}
