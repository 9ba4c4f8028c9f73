/*
 * Extends the send bar with setters for room info, the room and danmu view models and a colour
 * setting. It adds wrappers that open and close the input and toast send or follow failures. Its
 * DanmuCallback overload adapts the bar's input events so that only shown and hidden reach the
 * callback.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module_live_room.R;

/**
 * The landscape menu's bar to send a danmu.
 */
public class RecreationSendDanmuView extends NewSendBarrageView {
    private NewRoomInfoModel roomInfo;
    private RoomViewModel roomViewModel;
    private DanmuViewModel danmuViewModel;
    private int colorConfig;

    public RecreationSendDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hears the input shown and hidden. */
    public void setOnInputChangeListener(DanmuCallback callback) {
        // This replaces any listener set before, since the base bar keeps just one; text changes
        // and sends are dropped here.
        setOnInputChangeListener(new OnInputChangeListener() {
            @Override
            public void onInputShow() {
                callback.onShow();
            }

            @Override
            public void onInputChange() {
            }

            @Override
            public void onInputHide() {
                callback.onHide();
            }

            @Override
            public void onInputSend() {
            }
        });
    }

    public void setRoomInfoModel(NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setRoomViewModel(RoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
    }

    public void setDanmuViewModel(DanmuViewModel danmuViewModel) {
        this.danmuViewModel = danmuViewModel;
    }

    /** The danmu colours the room allows. */
    public void setDanmuColorConfig(int colorConfig) {
        this.colorConfig = colorConfig;
    }

    /**
     * Works the same as focusInput: the keyboard comes up, and onShow reaches the callback only if
     * the input was not already showing.
     */
    public void showSoftInput() {
        focusInput();
    }

    /**
     * Does nothing when the input is already closed, because collapse returns early.
     */
    public void dismissInput() {
        collapse();
    }

    /** The button that opens the input. */
    public View getNormalBtn() {
        return sendButton;
    }

    public void showError() {
        ToastUtil.show(getContext().getString(R.string.danmu_send_failed));
    }

    public void onFollowFailed() {
        ToastUtil.show(getContext().getString(R.string.danmu_follow_failed));
    }
}
