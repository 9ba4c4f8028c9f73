package com.cydezo.ushare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module_live_room.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's sharing: a page, with its title, goes to the apps the system offers or to the
 * clipboard. One share dialog per screen, released with it.
 */
public final class UShare {
    public static final UShare INSTANCE = new UShare();
    private final Map<Activity, AlertDialog> dialogs = new HashMap<>();

    private UShare() {
    }

    public void share(Activity activity, String title, String url) {
        release(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.share_title)
                .setItems(R.array.share_targets, (d, which) -> {
                    if (which == 0) {
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, title)
                                .putExtra(Intent.EXTRA_TEXT, title + " " + url);
                        activity.startActivity(Intent.createChooser(send, title));
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
                        ToastUtil.show(activity.getString(R.string.share_copied));
                    }
                })
                .create();
        dialogs.put(activity, dialog);
        dialog.show();
    }

    /** A screen's result: shares go through the system's chooser, which reports none back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Closes the screen's share dialog. */
    public void release(Activity activity) {
        AlertDialog dialog = dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
