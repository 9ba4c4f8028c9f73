/*
 * Turns click and long-click accessibility events from a view into "click" analytics records.
 * sendAccessibilityEvent lets the base delegate run first and skips views tagged false under
 * R.id.automatic_track. It then builds a path string for the view from the page name given at
 * construction and hashes it with Md5Utils as the event id. It finds the item position through the
 * nearest RecyclerView or AbsListView ancestor, collects visible text and any JSONObject extra
 * tag, and passes the finished LogEventModel to AnalyticsManager.trackModel.
 */
package tv.fennevel.analytics.engine;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.R;
import tv.fennevel.analytics.utils.Md5Utils;

/**
 * 自定义控件的view点击事件代理接口
 */
public class AccessDelegate extends AccessibilityDelegateCompat {

    /**
     * Page name fed into AnalyticsHelper.viewPath, so the same view under different pages yields
     * different paths and different ids.
     */
    private String pageName;

    public AccessDelegate(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Walks up the parent chain recursively and returns the nearest AbsListView ancestor. The
     * search returns null on reaching the android.R.id.content container or a parent that is not a
     * ViewGroup, so list containers outside the activity content are never matched.
     */
    private AbsListView findListView(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            if (vg.getId() == android.R.id.content) {
                return null;
            }
            if (vg instanceof AbsListView) {
                return (AbsListView) vg;
            } else {
                return findListView(vg);
            }
        }
        return null;
    }


    /**
     * Same walk as findListView but for RecyclerView; sendAccessibilityEvent tries this one first,
     * so a RecyclerView ancestor wins over an AbsListView.
     */
    private RecyclerView findRecyclerView(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            if (vg.getId() == android.R.id.content) {
                return null;
            }
            if (vg instanceof RecyclerView) {
                return (RecyclerView) vg;
            } else {
                return findRecyclerView(vg);
            }
        }
        return null;
    }


    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        super.sendAccessibilityEvent(host, eventType);

        if (AccessibilityEvent.TYPE_VIEW_CLICKED == eventType || AccessibilityEvent.TYPE_VIEW_LONG_CLICKED == eventType) {
            // The tag only opts out when it is a Boolean false; a missing or non-Boolean tag
            // leaves tracking on.
            Object tagObject = host.getTag(R.id.automatic_track);

            boolean autoTrack = true;
            if (tagObject instanceof Boolean) {
                autoTrack = (boolean) tagObject;
            }
            //控件上绑定的属性不需要上报
            if (!autoTrack) {
                return;
            }


            String path = AnalyticsHelper.viewPath(host, this.pageName);
            // The hash of the path serves as the view's id, stored in v2 next to the raw path in
            // v3.
            String md5Id = Md5Utils.md5(path);

            String listIndex = null;
            RecyclerView recyclerView = findRecyclerView(host);
            if (recyclerView != null) {
                // Position of the RecyclerView item that contains the host, as a string; for
                // example a click inside the fourth adapter item gives "3". listIndex stays null
                // when neither kind of list ancestor exists.
                listIndex = "" + recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(host));
            } else {
                AbsListView listView = findListView(host);
                if (listView != null) {
                    listIndex = "" + listView.getPositionForView(host);
                }
            }

            LogEventModel eventModel = new LogEventModel("click");
            eventModel.listindex = listIndex;
            eventModel.v1 = "automatic_track";
            eventModel.v2 = md5Id;
            eventModel.v3 = path;

            //提取埋点控件里面的文字内容，在textview或者包含textview的顶层ViewGroup中提取
            if (host instanceof TextView) {
                TextView textView = (TextView) host;
                CharSequence text = textView.getText();
                if (!TextUtils.isEmpty(text)) {
                    eventModel.v4 = text.toString();
                }
            } else if (host instanceof ViewGroup) {
                // Only direct children are scanned, and the first child TextView with non-empty
                // text supplies v4; TextViews nested deeper are not reached.
                ViewGroup vg = ((ViewGroup) host);
                int childCount = vg.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View child = vg.getChildAt(i);
                        if (child instanceof TextView) {
                            TextView textView = (TextView) child;
                            CharSequence text = textView.getText();
                            if (!TextUtils.isEmpty(text)) {
                                eventModel.v4 = text.toString();
                                break;
                            }
                        }
                    }
                }
            }

            // A JSONObject stored under R.id.item_id_automatic is attached as its JSON string in
            // v5; a tag of any other type is ignored.
            Object extraObject = host.getTag(R.id.item_id_automatic);
            if (extraObject instanceof JSONObject) {
                JSONObject extra = (JSONObject) extraObject;
                eventModel.v5 = extra.toString();
            }

            AnalyticsManager.getInstance().trackModel(eventModel);
        }
    }

}
