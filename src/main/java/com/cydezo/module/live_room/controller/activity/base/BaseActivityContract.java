package com.cydezo.module.live_room.controller.activity.base;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

import tv.fennevel.arch.ControllerActivity;

/**
 * Contract between a room activity's controller and its presenter. The presenter side is the
 * "view" type parameter of {@link BaseActivityPresenter}.
 */
public interface BaseActivityContract {
    /** The presenter as the room's controller drives it. */
    interface BaseActivityView {
        /** The room: its anchor's uid. */
        void setState(int state);

        void setLimit(int limit);

        void refreshStatus(int roomStatus);

        /** Loads the room again. */
        void refresh();

        /** The player showed its first frame and the room's widgets were set up. */
        void onFirstRender();

        void release();
    }

    /** The room's controller as its presenter and the other controllers see it. */
    interface BasePresenterContract<T extends BaseActivityView> {
        int getLimit();

        void setLimit(int limit);

        void refreshLimit();

        int getState();

        void setState(int state);

        void refreshStatus(int roomStatus);

        void refresh();

        void onPause();

        void release();

        ControllerActivity getActivity();

        /** Leaves the room. */
        void close();

        void attachPresenter(Class<?> clazz);

        void setListener(BottomMenuContract.BottomMenuListener listener);

        void onFullScreenChanged(boolean fullScreen);

        /** The room is set back as it was opened. */
        default void onReset() {
        }

        /** The room can't be played as the kind of room it was opened as: it is left. */
        default void onPlayTypeError() {
            close();
        }
    }

    /** A room activity's controller as the room sees it. */
    interface BaseView<P extends BasePresenter> extends BasePresenterContract<P> {
        /** Shows the room's fly screen (full-width danmu); none flies in this tree. */
        default void showFlyScreen() {
        }
    }

    /** A room activity's presenter. */
    interface BasePresenter extends BaseActivityView {
        /** Starts the room: loads its info. */
        void start();
    }
}
