/*
 * Callback for a tap on a row's view, given that view and the row position.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
