/*
 * Base for tab pages that must scroll to top on request and keep their tab indicator and tab
 * index, both set by whoever hosts them; until set, the getters return null and 0.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class BaseTabFragment extends BaseCleanFragment {
    private MagicIndicator indicator;
    private int tabIndex;

    public abstract void scrollToTop();

    public void setIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public void setTabIndex(int position) {
        tabIndex = position;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public MagicIndicator getIndicator() {
        return indicator;
    }
}
