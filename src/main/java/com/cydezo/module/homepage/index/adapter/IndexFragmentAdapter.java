package com.cydezo.module.homepage.index.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cydezo.module.homepage.entity.TabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the home's index: the caller's fragment list, page i under tab i. It starts with the
 * recommend and follow tabs of the list's first two pages.
 */
public class IndexFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<TabBean> tabs = new ArrayList<>();
    private Fragment primaryItem;

    public IndexFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        tabs.add(new TabBean("推荐", 1001));
        tabs.add(new TabBean("关注", 1003));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** A page keeps its fragment when tabs are inserted before it. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public void setPrimaryItem(@NonNull android.view.ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryItem = (Fragment) object;
    }

    /** The page shown. */
    public Fragment getPrimaryItem() {
        return primaryItem;
    }

    public void addTab(TabBean tab) {
        tabs.add(tab);
    }

    public void insertTab(int position, TabBean tab) {
        tabs.add(position, tab);
    }

    public void removeTab(int position) {
        tabs.remove(position);
    }

    /** The tab at position, or null past the last one. */
    public TabBean getTab(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }
}
