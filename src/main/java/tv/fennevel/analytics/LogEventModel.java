package tv.fennevel.analytics;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

/**
 * One analytics event. Every field is public: the event files, addExtra and toFieldMap reach them
 * by name, and each but the transient ones is a column of track_events.
 */
public class LogEventModel {
    public String p;
    public String c;
    /** The action: view, leave, click, app_start ... */
    public String a;
    public String prepage;
    public String url;
    public String href;
    public String uid;
    public String rid;
    public String no;
    public String rcat;
    public String screen;
    public String net;
    public String refer;
    public String sw;
    public String sh;
    public String version;
    public String rec_id;
    public String ch;
    public String device;
    public String deviceandroid;
    public String viewid;
    public String timestamp;
    public String evtvalue;
    public String evtname;
    public String listindex;
    public String env;
    public String model;
    public String os;
    public String mnf;
    public String lon;
    public String lat;
    public String imei;
    public String videoId;
    public String imgid;
    public String url_add;
    public String mdid;
    public String imsi;
    public String mac;
    public String v1;
    public String v2;
    public String v3;
    public String v4;
    public String v5;
    public String v6;
    public String v7;
    public String v8;
    public String v9;
    public String sCome;
    public String fuid;
    public String sType;
    public String device_id;
    /** 1 sends the model straight to the EventHandler instead of the queue. */
    public int new_flag;
    public String block;
    public String preblock;
    public String zone;
    public String carrier;
    public String action;
    public String extra;
    public String verify;
    public String type;
    public int evid;
    public String evname;
    public int rctgid;
    public String uuid;
    /** Page-level fields some screens fill; they are sent but not stored. */
    public transient String category;
    public transient String status;

    public LogEventModel() {
    }

    public LogEventModel(String a) {
        this.a = a;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LogEventModel{");
        for (Field field : LogEventModel.class.getDeclaredFields()) {
            try {
                Object value = field.get(this);
                if (value != null) {
                    builder.append(field.getName()).append('=').append(value).append(", ");
                }
            } catch (IllegalAccessException e) {
                // all fields are public
            }
        }
        return builder.append('}').toString();
    }
}
