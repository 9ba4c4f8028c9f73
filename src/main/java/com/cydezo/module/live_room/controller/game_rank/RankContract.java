/*
 * Defines the rank bar's view and presenter pair: the presenter turns clicks into page URLs and
 * pushes guard, noble and live-status updates back, and the view hands URLs to the action
 * component set through setActionUIC.
 */
package com.cydezo.module.live_room.controller.game_rank;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.action.base.BaseActionUIC;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.contract.BaseControllerView;

public abstract interface RankContract {

    interface RankViewActions extends BaseControllerView<RankPresenterActions> {

        void setGuardCount(int guardCount);

        void setNobleCount(int nobleCount);

        void showBanner(String url);

        ControllerActivity getActivity();

        void showMessage(@NonNull String msg);

        void setActionUIC(BaseActionUIC actionUIC);

        /**
         * RankView's setters ignore calls made before this has bound the text views.
         */
        void inflateRankViews();

        void setWeeklyVisible(boolean visible);

        void setLiveStatus(boolean status);
    }

    interface RankPresenterActions {

        void onGuardClick();

        void onNobleClick();

        void onStarLightClick();

        void onWeeklyClick();

        void observeGuard();

        void registerSocket();

        int getRoomId();

        int getUid();
    }
}
