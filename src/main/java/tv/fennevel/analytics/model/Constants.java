/*
 * Shared names for the preference files and keys used by the prefs helpers, the app-start event
 * name, a splash intent action, and two resource ids used for automatic tracking.
 */
package tv.fennevel.analytics.model;

import tv.fennevel.analytics.R;

public interface Constants {

    String DURATION_PREFS = "sp_duration";
    String DURATION_DEBUG_PREFS = "sp_duration_debug";
    String ENABLE_PREFS = "sp_enable";
    String ENTER_BACKGROUND_PREFS = "sp_enter_background";

    String DURATION_KEY = "sp_key_duration";
    String ENABLE_KEY = "sp_key_enable";
    String ENTER_BACKGROUND_KEY = "sp_key_enter_background";

    String APP_START_EVENT = "app_start";
    String SPLASH_ACTION = "qmtv.intent.action.SPLASH";

    int AUTOMATIC_TRACK_ID = R.id.automatic_track;
    int ITEM_ID_AUTOMATIC = R.id.item_id_automatic;
}
