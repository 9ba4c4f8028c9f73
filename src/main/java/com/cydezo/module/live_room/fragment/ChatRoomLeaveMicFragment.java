/*
 * Asks for confirmation before leaving the room. The positive button calls
 * LeaveMicListener.onConfirm and the negative calls onCancel; each call is skipped when no
 * listener was set.
 */
package com.cydezo.module.live_room.fragment;

/**
 * Leaving the room while on a seat (or as its host) is confirmed first.
 */
public class ChatRoomLeaveMicFragment extends ConfirmDialogFragment {
    public interface LeaveMicListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Not saved in the arguments, so a re-created fragment has no listener until
     * setLeaveMicListener runs again.
     */
    private LeaveMicListener listener;

    public static ChatRoomLeaveMicFragment newInstance() {
        return new ChatRoomLeaveMicFragment();
    }

    public void setLeaveMicListener(LeaveMicListener listener) {
        this.listener = listener;
    }

    @Override
    protected String message() {
        return "确定离开房间吗？";
    }

    @Override
    protected String positiveText() {
        return "离开";
    }

    @Override
    protected String negativeText() {
        return "取消";
    }

    @Override
    protected void onPositive() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    protected void onNegative() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
