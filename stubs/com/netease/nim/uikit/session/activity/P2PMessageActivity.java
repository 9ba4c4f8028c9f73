// Stand-in for the Netease NIM UIKit's one-to-one chat screen (the UIKit is not served): it opens titled with the
// contact it is given; no message is sent from here.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class P2PMessageActivity extends Activity {
    public static void start(Context context, String contactId, String title, Object customization) {
        context.startActivity(new Intent(context, P2PMessageActivity.class).putExtra("account", contactId).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
