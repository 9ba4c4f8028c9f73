/*
 * Central singleton for the analytics SDK. A Config from newConfig().build() sets the flags,
 * attach wires the database, event dispatcher, id cache and activity tracker to the application,
 * and most other methods forward to those parts. Events whose ids are cached, or "app_start", go
 * to EventDispatcher. Timed events store a start from elapsedRealtime in DurationPrefs and, when
 * ended, pass the duration through TimingCallback. trackEvent fills common fields and, while a
 * page session is active, copies registered extras into each model by reflection. Call build or
 * setConfig before attach, because attach reads the click and exposure flags that setConfig sets.
 */
package tv.fennevel.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import tv.fennevel.analytics.db.EventDao;
import tv.fennevel.analytics.db.EventsDatabase;
import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.engine.EventDispatcher;
import tv.fennevel.analytics.tracker.ActivityTracker;
import tv.fennevel.analytics.lifecycle.TimerController;
import tv.fennevel.analytics.utils.DurationFormatter;
import tv.fennevel.analytics.utils.DurationPrefs;
import tv.fennevel.analytics.utils.EnablePrefs;
import tv.fennevel.analytics.support.EventIdCache;
import tv.fennevel.analytics.support.SessionInfo;

public class AnalyticsManager {

    public static final String        TAG                           = "DogCat";
    public static final String        SDK_VERSION                   = "1.0.8";
    public static final String        EVENT_BOOT                    = "boot";
    public static final String        EVENT_EXIT                    = "exit";
    public static final String        EVENT_VIEW                    = "view";
    public static final String        EVENT_LEAVE                   = "leave";
    public static final String        EVENT_CLICK                   = "click";
    public static final String        EVENT_EXPOSURE                = "exposure";
    public static final String        EVENT_GET_INFO                = "getinfo";
    public static final String        EVENT_SPA_VIEW                = "spaview";
    public static final String        EVENT_SPA_LEAVE               = "spaleave";
    public static final String        EVENT_SWIPE                   = "swipe";
    public static final String        SEPARATOR                     = "#";
    /**
     * Created lazily by getInstance; the fluent setters return it, so chained calls act on this
     * one object.
     */
    private static      AnalyticsManager instance                      = null;
    private EventsDatabase eventsDatabase;
    private Config    config;
    private IdProvider idProvider;
    /**
     * Boxed so that null means setConfig has not run yet; getDebug then falls back to the value
     * persisted by EnablePrefs.
     */
    private Boolean    debug;
    /**
     * Copied from the config in setConfig and passed by value to ActivityTracker in attach, so the
     * tracker gets the value current at attach time.
     */
    private boolean clickTrack;
    private boolean exposureTrack;
    private boolean appCreated;
    /**
     * True from a view event whose URL matches an extras key until the next leave event; one flag
     * is shared by all pages.
     */
    private boolean sessionActive;

    /**
     * Maps a page URL, or URL prefix, to field-name/value pairs that trackEvent writes into models
     * during a session; read and changed inside the synchronized trackEvent and addExtra.
     */
    private Map<String, List<Pair<String, Object>>> extrasByUrl = new ArrayMap<>();

    private AnalyticsManager() {

    }


    /**
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }

        return instance;
    }

    public static Config newConfig() {
        return new Config();
    }

    /**
     * Rejects null, and also stores the debug flag in EnablePrefs so getDebug can read it when
     * this field has not been set.
     */
    public AnalyticsManager setConfig(Config config) {
        if (config == null) {
            throw new IllegalArgumentException("please give me a config!!!");
        }
        this.config = config;
        this.debug = config.debug;
        this.clickTrack = config.clickTrack;
        this.exposureTrack = config.exposureTrack;
        EnablePrefs.setEnabled(debug);
        return instance;
    }

    public synchronized void trackEvent(LogEventModel model) {
        SessionInfo.getInstance().fillCommon(config, model);

        if (EVENT_VIEW.equals(model.a)) {
            if (extrasByUrl != null && extrasByUrl.size() > 0) {
                Set<String> strings = extrasByUrl.keySet();
                startSessionIfMatch(model.url, strings);
            }
        }

        if (EVENT_LEAVE.equals(model.a)) {
            if (sessionActive) {
                // Cleared before the active-session check below, so the leave model gets its
                // extras only once, here.
                sessionActive = false;
                applyExtras(model);
                logMessage("<<<<<<<<<< Stop Session[" + model.url + "] <<<<<<<<<<");
            }
        }

        if (sessionActive) {
            applyExtras(model);
        }

        // Runs for every event, whether or not a session is active.
        SessionInfo.getInstance().updateLastModel(model);
    }

    public void writeLog(String message) {
        SessionInfo.getInstance().record(message);
    }

    public Activity getActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public String getUserId() {
        return SessionInfo.getInstance().getImei();
    }

    public String getChannel() {
        return SessionInfo.getInstance().getImsi();
    }

    public String getAppVersion() {
        return SessionInfo.getInstance().getAppVersion();
    }

    public String getDeviceModel() {
        return SessionInfo.getInstance().getDeviceModel();
    }

    /**
     * Valid only after attach, which sets eventsDatabase; before that the field is null.
     */
    public EventDao getDatabase() {
        return eventsDatabase.getEventDao();
    }

    public void logWtf(String text) {
        if (isLogEnabled()) {
            Log.wtf(TAG, text);
        }
    }

    public boolean getAppCreated() {
        return appCreated;
    }

    public boolean isLogEnabled() {
        return config != null && config.logEnabled;
    }

    /**
     * Lazy fallback: once read, the persisted value is kept in the field until setConfig replaces
     * it.
     */
    public boolean getDebug() {
        if (debug == null) {
            debug = EnablePrefs.isEnabled();
        }

        return debug;
    }

    public boolean getExposureTrack() {
        return exposureTrack;
    }

    /**
     * Stores the current time under the "app_start" key; logAppCreateDuration later replaces it
     * with the elapsed duration.
     */
    public synchronized long markAppStart() {
        long now = SystemClock.elapsedRealtime();
        DurationPrefs.saveDuration("app_start", now);
        return now;
    }

    /**
     * If a positive start is stored, replaces it under the same key with now minus start and marks
     * the app created. Example: start 4000 ms, now 4750 ms, stored value 750. Otherwise nothing is
     * stored. Either way, now is returned.
     */
    public synchronized long logAppCreateDuration() {
        long now = SystemClock.elapsedRealtime();
        long appStart = DurationPrefs.getDuration("app_start");

        if (appStart > 0) {
            long duration = now - appStart;
            DurationPrefs.saveDuration("app_start", duration);
            appCreated = true;
            logMessage("Application Create 耗时 : " + DurationFormatter.format(duration));
        }

        return now;
    }

    /**
     * Looks up extras by the model's exact URL, so a session started by a prefix match adds extras
     * only to models whose URL equals a key.
     */
    private void applyExtras(LogEventModel model) {
        // apply extras
        if (extrasByUrl != null) {
            List<Pair<String, Object>> pairs = extrasByUrl.get(model.url);
            if (pairs != null) {
                for (Pair<String, Object> pair : pairs) {
                    applyExtra(model, pair);
                }
            }
        }
    }

    public AnalyticsManager setUserId(String userId) {
        SessionInfo.getInstance().setImei(userId);
        return instance;
    }

    public AnalyticsManager setChannel(String channel) {
        SessionInfo.getInstance().setImsi(channel);
        return instance;
    }

    public AnalyticsManager setAppVersion(String version) {
        SessionInfo.getInstance().setAppVersion(version);
        return instance;
    }

    /**
     * Uses elapsedRealtime so the duration computed in endEventTimed does not depend on the
     * device's wall clock.
     */
    public synchronized long markEventStart(@NonNull String eventId) {
        long now = SystemClock.elapsedRealtime();
        DurationPrefs.saveDuration(eventId, now);
        return now;
    }

    public long endEvent(@NonNull String eventId) {
        return endEventTimed(eventId, null);
    }

    public void ignoreEvent(String eventId) {
        isLogEnabled();
    }

    /**
     * Returns "-1" when no IdProvider has been set.
     */
    public String getDeviceIdentifier() {
        if (idProvider != null) {
            return idProvider.getId();
        } else {
            return "-1";
        }
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getUserAgent() {
        return "DogCat-" + getSdkVersion();
    }

    public long markEventStartById(int eventId) {
        return markEventStart(String.valueOf(eventId));
    }

    public long endEventById(int eventId) {
        return endEvent(String.valueOf(eventId));
    }

    public void flush() {
        ActivityTracker.getInstance().scheduleFlush(0L);
    }

    public void setFlushInterval() {
        ActivityTracker.getInstance().scheduleFlush(320L);
    }

    public AnalyticsManager addEventHandler(EventDispatcher.BatchCallback callback) {
        EventDispatcher.getInstance().setBatchCallback(callback);
        return instance;
    }

    public AnalyticsManager addEventFilter(EventDispatcher.EventHandler listener) {
        EventDispatcher.getInstance().setHandler(listener);
        return instance;
    }

    public AnalyticsManager addEventListener(EventDispatcher.EventInterceptor listener) {
        EventDispatcher.getInstance().setInterceptor(listener);
        return instance;
    }

    /**
     * Throws unless the application subclasses AnalyticsApplication. Loads the known event ids
     * from assets, which trackEventWithCallback needs before it accepts any id other than
     * "app_start". Then starts activity tracking with the flags from the current config.
     */
    public void attach(Application application) {
        if (!(application instanceof AnalyticsApplication)) {
            throw new UnsupportedOperationException("This application is not an AnalyticsApplication instance");
        } else {
            logMessage("Version : " + getUserAgent());
            eventsDatabase = EventsDatabase.getInstance(application);
            AssetManager assets = application.getAssets();
            EventDispatcher.getInstance().setAssets(assets);
            EventIdCache.getInstance().loadFromAssets(assets);
            ActivityTracker.getInstance().init(application, clickTrack, exposureTrack);
        }
    }

    /**
     * Returns the elapsed duration when a positive start is stored for the id, and otherwise the
     * current elapsedRealtime. Example: start 10000, now 12500, so trackTimings receives 2500, the
     * event is dispatched with v1 "2500", and 2500 is returned.
     */
    public synchronized long endEventTimed(@NonNull String eventId, ModelProcessor processor) {
        long now = SystemClock.elapsedRealtime();
        long startTime = DurationPrefs.getDuration(eventId);
        if (startTime > 0) {
            // calculate using elapsedRealtime, not device currentTime;
            long duration = now - startTime;
            long[] timings = trackTimings(eventId, processor, duration);
            return timings[0];
        } else {
            return now;
        }
    }

    public long endEventWithCallback(int eventId, ModelProcessor callback) {
        return endEventTimed(String.valueOf(eventId), callback);
    }

    public void setAppCreated(boolean appCreated) {
        this.appCreated = appCreated;
    }

    public void trackEventById(int eventId) {
        trackEventWithCallback(String.valueOf(eventId), null);
    }

    public void touchLogEnabled(String text) {
        isLogEnabled();
    }

    public void trackEventByIdWithCallback(int eventId, ModelProcessor callback) {
        trackEventWithCallback(String.valueOf(eventId), callback);
    }

    public AnalyticsManager setDataListener(TimerController listener) {
        ActivityTracker.getInstance().setDataListener(listener);
        return instance;
    }

    public AnalyticsManager addTimerController(TimerController listener) {
        ActivityTracker.getInstance().addTimerListener(listener);
        return instance;
    }

    /**
     * Drops, without any signal, ids that are neither "app_start" nor present in EventIdCache.
     */
    public void trackEventWithCallback(String eventId, ModelProcessor callback) {
        if ("app_start".equals(eventId)
                || EventIdCache.getInstance().containsId(eventId)) {
            EventDispatcher.getInstance().trackEvent(eventId, callback);
        }
    }

    public static void trackView(Activity activity) {
        ActivityTracker.getInstance().record(activity, EVENT_VIEW);
    }

    public void trackModel(LogEventModel model) {
        trackModelWithCallback(model, null);
    }

    public void trackModelWithCallback(LogEventModel model, ModelProcessor callback) {
        EventDispatcher.getInstance().trackModel(model, callback);
    }

    /**
     * Ignores an empty tag or a null extra, and skips a pair equal to one already listed, so
     * repeated calls keep one copy in insertion order.
     */
    public synchronized void addExtra(String tag, Pair<String, Object> extra) {
        if (TextUtils.isEmpty(tag) || extra == null) {
            return;
        }

        if (extrasByUrl == null) {
            extrasByUrl = new ArrayMap<>();
        }

        List<Pair<String, Object>> pairs = extrasByUrl.get(tag);
        if (pairs == null) {
            pairs = new ArrayList<>();
            pairs.add(extra);
            extrasByUrl.put(tag, pairs);
        } else {
            if (pairs.contains(extra)) {
                return;
            }

            pairs.add(extra);
        }
    }

    /**
     * Writes the value's toString into the public field of that name, inherited public fields
     * included. A null value leaves the field unchanged. A missing field is printed and ignored.
     */
    private void applyExtra(@NonNull LogEventModel model, Pair<String, Object> extra) {
        if (extra != null) {
            try {
                Field field = model.getClass().getField(extra.first);
                if (field != null) {
                    field.setAccessible(true);
                    if (extra.second != null) {
                        field.set(model, extra.second.toString());
                    }
                }
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void startSessionIfMatch(String url, Set<String> strings) {
        if (strings != null && url != null) {
            for (String key : strings) {
                if (TextUtils.equals(key, url) || url.startsWith(key)) {
                    sessionActive = true;
                    logMessage(">>>>>>>>>> Start Session[" + url + "] >>>>>>>>>>");
                    break;
                }
            }
        }
    }

    /**
     * Removes the stored start for the id first. Then it logs the formatted timings and dispatches
     * the event through a TimingCallback that writes them into v1 onward. The same array is
     * returned. A null array only removes the stored start.
     */
    public synchronized long[] trackTimings(@NonNull String eventId, ModelProcessor callback, long... timings) {
        DurationPrefs.removeDuration(eventId);

        if (timings != null) {
            StringBuilder duration = new StringBuilder("Event-" + eventId + " 耗时 : [ ");

            for (long timing : timings) {
                duration.append(DurationFormatter.format(timing));
                duration.append(" ");
            }

            duration.append("]");
            logMessage(duration.toString());

            trackEventWithCallback(eventId, new TimingCallback(timings, callback));
        }

        return timings;
    }

    public AnalyticsManager setTags(@NonNull String... views) {
        ActivityTracker.getInstance().addTags(views);
        return this;
    }

    public void logMessage(String message) {
        touchLogEnabled(message);
    }

    public void logThrowable(Throwable ex) {
        logWtf(Log.getStackTraceString(ex));
    }

    public AnalyticsManager setIdProvider(IdProvider idProvider) {
        this.idProvider = idProvider;
        return instance;
    }

    public AnalyticsManager setAutoTrack(boolean autoTrack) {
        ActivityTracker.getInstance().setAutoTrack(autoTrack);
        return instance;
    }

    public void release() {
        ActivityTracker.getInstance().release();
    }

    /**
     * Stores the flag in the view's tag under a resource id; a null view is ignored.
     */
    public static void setAutomaticTrack(View view, boolean trackable) {
        if (view != null) {
            view.setTag(R.id.automatic_track, trackable);
        }
    }

    public static void setItemIdTag(View view, JSONObject object) {
        if (view != null) {
            view.setTag(R.id.item_id_automatic, object);
        }
    }

    public static void trackLeave(Activity activity) {
        ActivityTracker.getInstance().record(activity, EVENT_LEAVE);
    }

    /**
     * Supplies the value returned by getDeviceIdentifier.
     */
    public interface IdProvider {
        String getId();
    }

    /**
     * Lets a caller change the model before dispatch; TimingCallback writes the timings first and
     * then chains to one of these.
     */
    public interface ModelProcessor {
        LogEventModel process(@NonNull LogEventModel lastModel);
    }

    /**
     * Options applied by build. debug and sessionTrack default to true; logEnabled and the view,
     * click and exposure switches default to false.
     */
    public static class Config {
        public  boolean debug        = true;
        public  boolean logEnabled   = false;
        public  boolean sessionTrack = true;
        public  boolean viewTrack    = false;
        public  boolean clickTrack   = false;
        public  boolean exposureTrack = false;
        public  String  channel      = "";
        public  String  appKey;

        public Config setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Config setViewTrack(boolean viewTrack) {
            this.viewTrack = viewTrack;
            return this;
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config setSessionTrack(boolean sessionTrack) {
            this.sessionTrack = sessionTrack;
            return this;
        }

        public Config setClickTrack(boolean clickTrack) {
            this.clickTrack = clickTrack;
            return this;
        }

        public Config setExposureTrack(boolean exposureTrack) {
            this.exposureTrack = exposureTrack;
            return this;
        }

        public Config setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Applies this config to the singleton and returns it, so a chain started with newConfig
         * ends here with the configured manager.
         */
        public AnalyticsManager build() {
            return AnalyticsManager.getInstance().setConfig(this);
        }
    }

}
