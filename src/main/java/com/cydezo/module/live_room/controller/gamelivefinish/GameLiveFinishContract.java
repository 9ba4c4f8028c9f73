/*
 * Couples the end-of-stream screen's presenter and view: the view shows or hides a single
 * recommendation card and supplies the room view model, while the presenter handles taps on that
 * card.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import com.cydezo.module.live_room.RoomViewModel;
import com.dravavik.live.tv.model.AnchorVodList;

import tv.fennevel.arch.mvp.BaseView;

public interface GameLiveFinishContract {
    interface Actions {
        void onRecommendClick(AnchorVodList.DataBean.RecommendBean recommend);
    }

    interface View extends BaseView<Actions> {
        void showRecommend(AnchorVodList.DataBean.RecommendBean recommend);
        void hideRecommend();

        RoomViewModel getRoomViewModel();
    }
}
