/*
 * Fragment base that forwards its hide, pause, resume and visible-hint callbacks to a
 * FragmentPageTracker, which does the page statistics; withTrackData sets the tracker's page tag
 * and returns this for chaining.
 */
package tv.fennevel.analytics.engine;

import androidx.fragment.app.Fragment;

/**
 * 用于fragment的页面统计
 * 对于不可见的fragment，需要执行setUserVisibleHint(boolean)
 */
public class AnalyticsFragment extends Fragment {

    FragmentPageTracker tracker = new FragmentPageTracker(this);

    public AnalyticsFragment withTrackData(Object obj) {
        tracker.setPageTag(obj);
        return this;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is passed unchanged, so true here means the fragment has just been
        // hidden.
        tracker.onUserVisibilityChanged(hidden);
    }

    @Override
    public void onPause() {
        tracker.pausePage();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.resumePage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tracker.onInitialVisibility(isVisibleToUser);
    }


    public FragmentPageTracker getTracker() {
        return tracker;
    }


}
