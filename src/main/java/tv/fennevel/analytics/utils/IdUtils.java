/*
 * Reads the device's ANDROID_ID from Settings.Secure through the given context's content resolver.
 */
package tv.fennevel.analytics.utils;

import android.content.Context;
import android.provider.Settings;

public class IdUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
