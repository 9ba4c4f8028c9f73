package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import com.dravavik.live.tv.model.NewDanmuSocketModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.mvp.BaseView;

/**
 * Contract between the horizontal game danmu controller (View) and its presenter (Presenter).
 */
public interface GameHorDanmuContract {

    interface View extends BaseView<Presenter> {

        void attachMenu(Class<?> target);

        void inflateStub();

        ControllerActivity getActivity();

        void hideDanmu();

        void showDanmu();

        void addDanmu(NewDanmuSocketModel msg);

        /**
         * Entry point for a locally produced danmu. The controller forwards it to
         * Presenter.onDanmuReceived, which keeps only the current user's messages.
         */
        void displayDanmu(NewDanmuSocketModel msg);

        void applyPosition(int position);

        /** The danmu's alpha as a progress, 0 to 100. */
        void setDanmuAlpha(int progress);
    }

    interface Presenter {
        void register();

        void unregister();

        void onDanmuReceived(NewDanmuSocketModel msg);
    }
}
