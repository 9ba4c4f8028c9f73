/*
 * An AlertDialog whose positive button opens this app's notification settings and whose negative
 * button closes it.
 */
package com.cydezo.module.homepage.dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.cydezo.module.homepage.R;

/**
 * Asks the user to turn the app's notifications on, which a reservation needs; "去开启" opens the
 * app's notification settings.
 */
public class OpenNotificationDialog extends AlertDialog {

    public OpenNotificationDialog(Activity activity) {
        super(activity);
        setTitle(R.string.homepage_open_notification_title);
        setMessage(activity.getString(R.string.homepage_open_notification_message));
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.homepage_cancel), (dialog, which) -> dismiss());
        // ACTION_APP_NOTIFICATION_SETTINGS together with EXTRA_APP_PACKAGE opens the notification
        // page of this package; that settings action exists from API level 26.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.homepage_open_notification), (dialog, which) ->
                activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName())));
    }
}
