// Stand-in for the Umeng Push SDK (not served by any registry): keeps the device's tags in memory and answers
// each operation at once, as the server would after a round trip.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {
    /** Umeng allows at most this many tags on one device. */
    private static final int MAX_TAGS = 1024;
    private final Set<String> tags = new LinkedHashSet<>();

    public void addTags(TCallBack callBack, String... added) {
        boolean ok = tags.size() + added.length <= MAX_TAGS;
        if (ok) {
            tags.addAll(Arrays.asList(added));
        }
        callBack.onMessage(ok, new ITagManager.Result(ok ? "ok" : "fail", MAX_TAGS - tags.size()));
    }

    public void deleteTags(TCallBack callBack, String... deleted) {
        tags.removeAll(Arrays.asList(deleted));
        callBack.onMessage(true, new ITagManager.Result("ok", MAX_TAGS - tags.size()));
    }

    public void getTags(TagListCallBack callBack) {
        callBack.onMessage(true, new ArrayList<>(tags));
    }

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }
}
