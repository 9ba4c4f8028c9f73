/*
 * Adds cross-controller behaviour to the base guess controller. While the controller is not
 * visible, an in-progress guess not yet recorded enables the toolbar's touch behaviour. Opening
 * the guess panel first hides the game-around menu.
 */
package com.cydezo.module.live_room.controller.guess;

import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;

import la.shanggou.live.proto.gateway.GuessSubject;
import la.shanggou.live.proto.gateway.GuessUpdate;

import tv.fennevel.arch.ControllerActivity;

public class GuessController extends GuessBaseController implements GuessContract.View {

    public GuessController(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }


    @Override
    public void onGuessUpdate(GuessUpdate guessUpdate) {
        if (!visible) {
            // This runs before super.onGuessUpdate, so shownGuessIds does not yet hold this
            // update's new IDs; a subject recorded earlier does not trigger the toolbar again.
            for (GuessSubject guessSubject : guessUpdate.subjects) {
                if (guessSubject.status == 1) {
                    if (!shownGuessIds.contains(guessSubject.guessID)) {
                        // 尚未处理过的进行中竞猜，通知工具栏
                        ToolbarContract.View view2 = findContractView(ToolbarContract.View.class);
                        if (null != view2) {
                            view2.setTouchBehaviorEnabled(true);
                        }
                    }
                }
            }
        }
        super.onGuessUpdate(guessUpdate);
    }

    @Override
    public void hideGuessView() {
        super.hideGuessView();
    }

    @Override
    public void showGuessView() {
        // The game-around menu is hidden before the base opens the panel or redirects to login.
        GameAroundMenuContract.GameAroundMenuViewActions game_around_menu = findContractView(GameAroundMenuContract.GameAroundMenuViewActions.class);
        if (null != game_around_menu) {
            game_around_menu.hide();
        }
        super.showGuessView();
    }

}
