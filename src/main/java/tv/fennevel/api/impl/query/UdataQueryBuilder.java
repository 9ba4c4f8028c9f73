package tv.fennevel.api.impl.query;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The query of a udata request: the keys of the values wanted, and whether the reply holds each
 * under its key (multi) or the one value itself.
 */
public class UdataQueryBuilder {
    private final List<String> keys = new ArrayList<>();
    private boolean multi;

    public UdataQueryBuilder setMulti(boolean multi) {
        this.multi = multi;
        return this;
    }

    public UdataQueryBuilder addKey(String key) {
        keys.add(key);
        return this;
    }

    public Map<String, String> build() {
        Map<String, String> query = new HashMap<>();
        query.put("key", TextUtils.join(",", keys));
        query.put("multi", multi ? "1" : "0");
        return query;
    }
}
