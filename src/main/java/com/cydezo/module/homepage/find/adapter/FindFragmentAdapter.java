/*
 * Serves pages from the list that FindFragment owns and mutates, while the base adapter keeps the
 * tab titles. When the game-center preference is on (default "1"), the constructor adds that tab
 * first, so tab 0 pairs with the game-center page FindFragment puts at index 0.
 */
package com.cydezo.module.homepage.find.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

public class FindFragmentAdapter extends BaseFragmentAdapter {
    private List<Fragment> fragments;

    public FindFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
        if ("1".equals((PreferenceHelper.getDefault().getString("GAME_CENTER_VISIBLE", "1")))) {//显示游戏中心
            addTab(new TabBean("游戏", 1004));
        }
    }

    //这里是发现页的碎片列表
    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
