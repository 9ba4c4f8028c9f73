package com.cydezo.biz.strategy.wspx;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The one reminder that going live off Wi-Fi uses mobile data: a page asks for it (showRemind) and
 * sets its listener on the dialog, then shows it.
 */
public class WspxManager {
    private static final WspxManager INSTANCE = new WspxManager();
    public boolean showRemind;
    public NewRemindNetworkDialog dialog;

    public static WspxManager getInstance() {
        return INSTANCE;
    }

    /** Shows the dialog once asked to, unless it shows already or the screen is closing. */
    public void show(FragmentActivity activity, FragmentManager manager) {
        if (!showRemind || dialog == null || dialog.isAdded() || activity.isFinishing()) {
            return;
        }
        showRemind = false;
        dialog.show(manager, "wspx_remind");
    }
}
