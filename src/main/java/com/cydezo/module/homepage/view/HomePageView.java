/*
 * Callbacks through which the home screen's presenter hands its view an update-check result and a
 * prize to show.
 */
package com.cydezo.module.homepage.view;

import com.cydezo.biz.core.base.view.IBaseView;
import com.dravavik.live.tv.model.CheckUpdate;
import com.dravavik.live.tv.model.WwPrizeEntity;

/**
 * The home screen as HomePagePresenter drives it.
 */
public interface HomePageView extends IBaseView {
    void showCheckUpdate(CheckUpdate checkUpdate);

    void showWwPrize(WwPrizeEntity prize);
}
