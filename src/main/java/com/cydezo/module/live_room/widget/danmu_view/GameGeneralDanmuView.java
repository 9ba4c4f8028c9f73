/*
 * Adds landscape danmu lines coloured by message kind. The type passed to displayDanmu picks a
 * colour, and the line goes through the parent's addLine with its five-line limit and current
 * styling.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.util.AttributeSet;

import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuController;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

/**
 * Landscape danmu of plain, special and managers' chat, each kind in its colour.
 */
public class GameGeneralDanmuView extends GameDanmuView {
    public GameGeneralDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayDanmu(NewDanmuSocketModel model, int type) {
        int color;
        switch (type) {
            case GameHorDanmuController.TYPE_SPECIAL:
                color = 0xFFFFD54F;
                break;
            case GameHorDanmuController.TYPE_HOST:
            // Host and super-host share the same blue.
            case GameHorDanmuController.TYPE_SUPER_HOST:
                color = 0xFF4FC3F7;
                break;
            // Any other type value falls back to white, as in addDanmu.
            default:
                color = 0xFFFFFFFF;
        }
        addLine(model, color);
    }
}
