/*
 * Defines the view and presenter pair for guessing. The presenter subscribes to socket messages
 * for one subject id and passes updates and wins to the view, which also opens and closes the
 * guess panel.
 */
package com.cydezo.module.live_room.controller.guess;

import la.shanggou.live.proto.gateway.GuessUpdate;
import la.shanggou.live.proto.gateway.GuessWin;

import tv.fennevel.arch.mvp.BaseView;

public interface GuessContract {

    interface View extends BaseView<Presenter> {
        void onStart();
        void onGuessUpdate(GuessUpdate guessUpdate);
        void onGuessWin(GuessWin guessWin);
        void hideGuessView();
        void showGuessView();
    }

    interface Presenter {
        void onStart();
        void onStop();
        void setSubjectId(int subjectId);
    }
}
