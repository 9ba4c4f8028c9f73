package com.cydezo.module.homepage.index.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

/**
 * The pages of the home's index: the caller's fragment list, page i under tab i. It starts with the
 * recommend and follow tabs of the list's first two pages.
 */
public class IndexFragmentAdapter extends BaseFragmentAdapter {
    private final List<Fragment> fragments;

    public IndexFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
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

    public void insertTab(int position, TabBean tab) {
        tabs.add(position, tab);
    }
}
