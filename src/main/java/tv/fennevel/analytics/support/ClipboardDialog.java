/*
 * Shows an alert dialog on the current activity, titled with an md5 id and showing a view path,
 * whose button copies the id to the clipboard as plain text. Nothing appears when ActivityTracker
 * has no current activity.
 */
package tv.fennevel.analytics.support;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import tv.fennevel.analytics.tracker.ActivityTracker;

public class ClipboardDialog {


    public static void show(final String md5Id, final String path) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(md5Id)
                    .setMessage(path)
                    .setPositiveButton("复制到剪切板", (dialog, which) -> {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            // Only the id is copied, not the path; "md5Id" is the clip's label.
                            ClipData clip = ClipData.newPlainText("md5Id", md5Id);
                            clipboard.setPrimaryClip(clip);
                        }
                    })
                    .create().show();

        }
    }
}
