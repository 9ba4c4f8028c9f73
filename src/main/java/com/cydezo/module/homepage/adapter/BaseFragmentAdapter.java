package com.cydezo.module.homepage.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cydezo.module.homepage.entity.TabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a home pager under their tabs: tab i titles page i. A page keeps its fragment when
 * pages are put in before it, and a page given another fragment shows that one.
 */
public abstract class BaseFragmentAdapter extends FragmentPagerAdapter {
    protected final List<TabBean> tabs = new ArrayList<>();
    private Fragment currentFragment;

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** With BEHAVIOR_SET_USER_VISIBLE_HINT, for pages that load once they are told they are shown. */
    public BaseFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    /** The page shown. */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void addTab(TabBean tab) {
        tabs.add(tab);
    }

    public void removeTab(int position) {
        tabs.remove(position);
    }

    /** The tab at position, or null past the last one. */
    public TabBean getTab(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }
}
