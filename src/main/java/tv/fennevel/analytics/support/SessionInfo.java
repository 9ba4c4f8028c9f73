/*
 * Singleton holding the session state that fillCommon stamps onto each outgoing event. It writes
 * device, app and screen fields, a view id that changes after 30 seconds without events, the
 * timestamp, and the boot-to-exit duration. Page context carries from the most recent "view" event
 * to every later event: the previous page, the url (or a later "spaview" url) and the rid, no and
 * rcat values. Long strings are then cut to 500 characters.
 */
package tv.fennevel.analytics.support;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.utils.DeviceUtils;
import tv.fennevel.analytics.utils.IdUtils;

/**
 * 共享信息
 */
public class SessionInfo {
    /**
     * Content fields of the last view event; "-1" stands for none, both at start and when that
     * event left a field empty.
     */
    private String rid = "-1";
    private String no = "-1";
    private String rcat = "-1";

    /**
     * Gap in milliseconds after which fillCommon starts a new viewId.
     */
    private static final int VIEW_ID_TIMEOUT_MS = 30 * 1000;
    private long lastEventTime;
    private String viewId;

    private String screenWidth;
    private String screenHeight;

    private String currentUrl;
    private String spaUrl;

    /**
     * Url of the page before the current one, updated when a view event arrives.
     */
    private String prePage;//上个页面
    private String imsi;
    private String mac;
    private String imei;
    private String appVersion;
    private LogEventModel lastModel;

    /**
     * Wall-clock time of the last boot event; -1 until one is seen, which leaves exit events
     * without a duration.
     */
    private long bootTime = -1;

    private SessionInfo() {

    }

    /**
     * Must run before fillUrl: on a view event currentUrl still holds the previous view's url,
     * which becomes the previous page. Example: view A then view B gives B a prepage of A's url.
     * Before any view has a url, the default page string is used.
     */
    private void fillPrePage(LogEventModel eventModel) {
        if ("view".equals(eventModel.a)) {
            prePage = currentUrl;
        }

        if (TextUtils.isEmpty(prePage)) {
            prePage = "Android::analytics.example/default";
        }
        eventModel.prepage = prePage;
    }

    /**
     * A view event sets the shared values, turning empty ones into "-1"; every event, the view
     * itself included, then receives the shared values.
     */
    private void fillContentFields(LogEventModel eventModel) {
        //判断是否为内容页面
        if ("view".equals(eventModel.a)) {
            rid = eventModel.rid;
            no = eventModel.no;
            rcat = eventModel.rcat;

            if (TextUtils.isEmpty(rid)) {
                rid = "-1";
            }

            if (TextUtils.isEmpty(no)) {
                no = "-1";
            }

            if (TextUtils.isEmpty(rcat)) {
                rcat = "-1";
            }
        }

        eventModel.rid = rid;
        eventModel.no = no;
        eventModel.rcat = rcat;
    }

    /**
     * 根据上个view事件的url填充
     */
    private void fillUrl(LogEventModel eventModel) {
        // A view clears spaUrl, so a spaview url only applies until the next view. Events without
        // their own url get spaUrl first, then currentUrl; if both are empty the url stays empty.
        if ("view".equals(eventModel.a)) {
            currentUrl = eventModel.url;
            spaUrl = null;
        } else if ("spaview".equals(eventModel.a)) {
            spaUrl = eventModel.url;
        }
        if (TextUtils.isEmpty(eventModel.url)) {
            if (!TextUtils.isEmpty(spaUrl)) {
                eventModel.url = spaUrl;
            } else if (!TextUtils.isEmpty(currentUrl)) {
                eventModel.url = currentUrl;
            }
        }
    }

    /**
     * Cuts strings longer than 500 characters to their first 500; null and shorter strings pass
     * through.
     */
    private String limit(String string) {
        if (string != null && string.length() > 500) {
            return string.substring(0, 500);
        }
        return string;
    }

    private static volatile SessionInfo instance;

    public static SessionInfo getInstance() {
        if (instance == null) {
            synchronized (SessionInfo.class) {
                if (instance == null) {
                    instance = new SessionInfo();
                }
            }
        }
        return instance;
    }


    /**
     * Read once from the system display metrics and cached, so a later rotation does not change
     * the value.
     */
    private String getScreenHeight() {
        if (TextUtils.isEmpty(screenHeight)) {
            screenHeight = String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
        }
        return screenHeight;
    }

    private String getScreenWidth() {
        if (TextUtils.isEmpty(screenWidth)) {
            screenWidth = String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
        }
        return screenWidth;
    }

    public void fillCommon(@NonNull AnalyticsManager.Config manager, @NonNull LogEventModel eventModel) {
        // appKey is written to ch, and channel, empty when null, to device.
        String deviceId = manager.appKey;
        String source = manager.channel == null ? "" : manager.channel;

        eventModel.uid = AnalyticsManager.getInstance().getDeviceIdentifier();
        eventModel.ch = deviceId;
        eventModel.device = source;
        eventModel.deviceandroid = IdUtils.getAndroidId(AnalyticsApplication.get());
        eventModel.screen = DeviceUtils.isPortrait() ? "1" : "2";
        eventModel.net = DeviceUtils.isWifi(AnalyticsApplication.get()) ? "0" : "1";
        eventModel.sw = getScreenWidth();
        eventModel.sh = getScreenHeight();
        eventModel.version = DeviceUtils.getVersionName(AnalyticsApplication.get());
        long eventTime = System.currentTimeMillis();
        // lastEventTime starts at 0, so the first event always makes a new id. Example: events at
        // 60000 and 100000 ms are 40000 ms apart, more than 30000, so the second gets the device
        // string followed by "100000" as its viewid.
        if (eventTime - lastEventTime > VIEW_ID_TIMEOUT_MS) {
            viewId = eventModel.device + eventTime;
        }
        lastEventTime = eventTime;
        eventModel.viewid = viewId;
        eventModel.timestamp = String.valueOf(eventTime);
        eventModel.env = manager.sessionTrack ? "product" : "test";
        eventModel.model = Build.MODEL;
        eventModel.os = Build.VERSION.RELEASE;
        eventModel.mnf = Build.MANUFACTURER;

        eventModel.imsi = imsi;
        eventModel.mac = mac;

        // The imei is added only to getinfo events.
        if ("getinfo".equals(eventModel.a)) {
            eventModel.imei = imei;
        }

        if ("boot".equals(eventModel.a)) {
            bootTime = System.currentTimeMillis();
        }
        if ("exit".equals(eventModel.a) && bootTime != -1) {
            // Whole seconds since the boot event; for example 125400 ms later gives "125".
            eventModel.v4 = String.valueOf((System.currentTimeMillis() - bootTime) / 1000);
        }

        fillPrePage(eventModel);
        fillUrl(eventModel);
        fillContentFields(eventModel);

        //超过长度的时候截取
        eventModel.prepage = limit(eventModel.prepage);
        eventModel.url = limit(eventModel.url);
        eventModel.refer = limit(eventModel.refer);
    }

    public String getRid() {
        return rid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRcat() {
        return rcat;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getImsi() {
        return imsi;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The last event that went through AnalyticsManager.trackEvent, extras applied.
     */
    public void updateLastModel(LogEventModel model) {
        lastModel = model;
    }

    public void record(String message) {
        Log.i(AnalyticsManager.TAG, message);
    }

    public String getNo() {
        return no;
    }

    /**
     * 添加埋点拓展 lvl2 字段
     */
    public void appendLvl2(LogEventModel eventModel) {
        // Replaces everything from the first "&lvl2=" to the end with "&lvl2=" plus url_add.
        // Example: "p?x=1&lvl2=a&y=2" with url_add "b" becomes "p?x=1&lvl2=b". url must be
        // non-null whenever url_add is non-empty.
        if (!TextUtils.isEmpty(eventModel.url_add) && eventModel.url.contains("&lvl2=")) {
            String url = eventModel.url;
            url = url.substring(0, url.indexOf("&lvl2="));
            eventModel.url = url + "&lvl2=" + eventModel.url_add;
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
