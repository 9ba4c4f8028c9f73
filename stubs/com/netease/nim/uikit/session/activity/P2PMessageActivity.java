// Stand-in for the Netease NIM UIKit's one-to-one chat screen (the UIKit is not served): it opens titled with the
// contact it is given (the title shown at its top), over its input panel with the actions of the app's common one-to-one customization (the one
// the app's caller passes is null), each a button of its icon and title.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

public class P2PMessageActivity extends Activity {
    private List<BaseAction> actions;

    public static void start(Context context, String contactId, String title, Object customization) {
        context.startActivity(new Intent(context, P2PMessageActivity.class).putExtra("account", contactId).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        LinearLayout panel = new LinearLayout(this);
        panel.setGravity(Gravity.BOTTOM);
        actions = NimKit.getInstance().getCommonP2PSessionCustomization().actions;
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.bind(this, getIntent().getStringExtra("account"), SessionTypeEnum.P2P, i);
            Button button = new Button(this);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(v -> action.onClick());
            panel.addView(button);
        }
        setContentView(panel);
        TextView contact = new TextView(this);
        contact.setText(getTitle());
        contact.setGravity(Gravity.CENTER);
        contact.setTextSize(17);
        contact.setPadding(0, 24, 0, 24);
        addContentView(contact, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }
}
