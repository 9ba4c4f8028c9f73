/*
 * Declares how the seed controller and presenter talk: the presenter claims seeds and loads seed
 * state, while the view renders that state, a claim result or the finished state, and reports
 * whether the seed entry is visible.
 */
package com.cydezo.module.live_room.controller.seed;

import android.view.View;

import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.contract.ControllerView;

public interface SeedContract {
    interface SeedPresenterApi {
        void fetchSeed();

        void getSeedInfo();
    }

    interface SeedView extends ControllerView<SeedPresenterApi> {
        void initView(ControllerActivity activity, View view);

        void showSeedInfo(SeedInfoModel seedInfo);

        void showFetchedSeed(SeedFetchModel seedFetchModel);

        ControllerActivity getActivity();

        boolean isSeedVisible();

        void showSeedFinished();
    }
}
