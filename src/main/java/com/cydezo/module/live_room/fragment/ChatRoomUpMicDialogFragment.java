/*
 * Tells the user the host put them on a seat. The positive button calls UpMicListener.onConfirm
 * and the negative calls onLeaveMic; each is skipped when no listener was set.
 */
package com.cydezo.module.live_room.fragment;

/**
 * The host put the user onto a seat (muted): stay, or leave the seat.
 */
public class ChatRoomUpMicDialogFragment extends ConfirmDialogFragment {
    public interface UpMicListener {
        void onConfirm();

        void onLeaveMic();
    }

    /**
     * Lives only in this field, so a re-created fragment forgets it until setUpMicListener is
     * called again.
     */
    private UpMicListener listener;

    public static ChatRoomUpMicDialogFragment newInstance() {
        return new ChatRoomUpMicDialogFragment();
    }

    public void setUpMicListener(UpMicListener listener) {
        this.listener = listener;
    }

    @Override
    protected String message() {
        return "你已被房主抱上麦";
    }

    @Override
    protected String positiveText() {
        return "知道了";
    }

    @Override
    protected String negativeText() {
        return "下麦";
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
            listener.onLeaveMic();
        }
    }
}
