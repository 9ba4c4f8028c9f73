/*
 * Turns a fragment's visibility into page start and end events: onShow and onHide flip the started
 * flag, log the page name and, when exposure tracking is on, send a "view" or "leave"
 * LogEventModel whose v1 is "automatic_track" and whose v2 is the page name. Because of the
 * started flag, a repeated show or hide does nothing, and a DisableATLifecycle annotation on the
 * fragment class suppresses both. Once onInitialVisibility has been called, resumePage no longer
 * starts the page, while pausePage always tries to end it.
 */
package tv.fennevel.analytics.engine;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.annotation.DisableATLifecycle;
import tv.fennevel.analytics.lifecycle.VisibilityCallback;
import tv.fennevel.analytics.tracker.ActivityTracker;

/**
 * Fragment 生命周期管理
 */
public class FragmentPageTracker implements VisibilityCallback {

    /* 是否已设置过初始可见性，设置后 resumePage() 不再开始页面 */
    private boolean hidden;
    /* 页面是否已开始 */
    private boolean started;
    /* 页面是否已结束 */
    private boolean ended;
    /* 当前页面管理器对应的 Fragment */
    private Fragment fragment;
    /* 为当前页面添加的自定义标识 */
    private Object pageTag;

    public FragmentPageTracker(Fragment fragment) {
        this.fragment = fragment;
    }

    private boolean isLifecycleDisabled() {
        return fragment.getClass().getAnnotation(DisableATLifecycle.class) != null;
    }

    /**
     * The host path comes first, then "#", the fragment's canonical class name and an optional
     * [tag]; e.g. HomeFragment hosted by MainActivity with tag 2 gives
     * MainActivity#HomeFragment[2], with package prefixes.
     */
    private String buildPageName() {
        StringBuilder buffer = new StringBuilder();
        appendPagePath(fragment, buffer); // 添加路径，以及页面本身
        buffer.append("#").append(fragment.getClass().getCanonicalName());
        if (pageTag != null) { // 页面自定义标识
            buffer.append("[").append(pageTag).append("]");
        }
        return buffer.toString();
    }

    /**
     * 隐藏时结束页面，显示时开始页面
     */
    public void onUserVisibilityChanged(boolean hidden) {
        // The parameter shadows the field and is inverted, so hidden true ends the page.
        applyVisibility(!hidden);
    }

    /**
     * 记录已设置初始可见性，并按可见性开始或结束页面
     */
    public void onInitialVisibility(boolean visible) {
        // Records that initial visibility is known, so later resumePage calls leave starting the
        // page to the visibility callbacks.
        hidden = true;
        applyVisibility(visible);
    }

    /**
     * 结束页面并上报离开事件
     */
    @Override
    public void onHide() {
        // Only a started page ends, so a second hide is ignored because started is already false.
        if (started && !isLifecycleDisabled()) {
            started = false;
            ended = true;
            // The name is rebuilt here, so a tag changed after onShow gives a leave name that
            // differs from the view name.
            String name = buildPageName();
            AnalyticsManager.getInstance().logMessage("onPageEnd: " + name);
            if (AnalyticsManager.getInstance().getExposureTrack()) {
                LogEventModel pageEnd = new LogEventModel("leave");
                pageEnd.v1 = "automatic_track";
                pageEnd.v2 = name;
                AnalyticsManager.getInstance().trackModel(pageEnd);
            }
        }
    }

    @Override
    public boolean isHidden() {
        return !started;
    }

    /**
     * 保证指定 Fragment 被隐藏
     */
    public void pausePage() {
        onHide();
    }

    /**
     * 未设置过初始可见性时开始页面
     */
    public void resumePage() {
        if (!hidden) {
            onShow();
        }
    }

    /**
     * 开始页面并上报浏览事件
     */
    @Override
    public void onShow() {
        // The started check keeps several callbacks that show the same page from sending duplicate
        // view events.
        if (!started && !isLifecycleDisabled()) {
            started = true;
            ended = false;
            String name = buildPageName();
            AnalyticsManager.getInstance().logMessage("onPageStart: " + name);
            if (AnalyticsManager.getInstance().getExposureTrack()) {
                LogEventModel pageStart = new LogEventModel("view");
                pageStart.v1 = "automatic_track";
                pageStart.v2 = name;
                AnalyticsManager.getInstance().trackModel(pageStart);
            }
        }
    }

    @Override
    public boolean isVisible() {
        return started;
    }

    private void applyVisibility(boolean visible) {
        if (visible) {
            onShow();
        } else {
            onHide();
        }
    }

    public void setPageTag(Object tag) {
        this.pageTag = tag;
    }

    /**
     * 将 Fragment 所在的 Activity 或父 Fragment 路径追加到 buffer
     */
    private void appendPagePath(Fragment fr, StringBuilder buffer) {
        // With an activity, only its name is added. Otherwise the parent's activity, "#" and the
        // parent's class are added; if the parent has no activity, the grandparent's path comes
        // first and the parent's class follows directly. With no parent, the tracker's current
        // activity is used if there is one; otherwise nothing is added.
        FragmentActivity activity = fr.getActivity();
        if (activity != null) {
            buffer.append(activity.getClass().getCanonicalName());
        } else {
            Fragment parent = fr.getParentFragment();
            if (parent != null) {
                if (parent.getActivity() != null) {
                    buffer.append(parent.getActivity().getClass().getCanonicalName()).append("#");
                } else if (parent.getParentFragment() != null) {
                    appendPagePath(parent.getParentFragment(), buffer);
                }
                buffer.append(parent.getClass().getCanonicalName());
            } else { // 没有 Activity 也没有父 Fragment 时使用当前 Activity
                Activity curActivity = ActivityTracker.getInstance().getCurrentActivity();
                if (curActivity != null) {
                    buffer.append(curActivity.getClass().getCanonicalName());
                }
            }
        }
    }
}
