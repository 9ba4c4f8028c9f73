/*
 * Gives ConfirmDialogFragment the question and labels for cancelling a seat application. The
 * positive button calls CancelApplyListener.onConfirm and the negative calls onCancel; without a
 * listener, both just close.
 */
package com.cydezo.module.live_room.fragment;

/**
 * The user applying for a seat is asked whether to cancel the application.
 */
public class ChatRoomCancelApplyMicDialogFragment extends ConfirmDialogFragment {
    public interface CancelApplyListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Kept only in this field, so it is lost when the system re-creates the fragment and must be
     * set again.
     */
    private CancelApplyListener listener;

    public static ChatRoomCancelApplyMicDialogFragment newInstance() {
        return new ChatRoomCancelApplyMicDialogFragment();
    }

    public void setCancelApplyListener(CancelApplyListener listener) {
        this.listener = listener;
    }

    @Override
    protected String message() {
        return "确定取消申请聊天吗？";
    }

    @Override
    protected String positiveText() {
        return "确定";
    }

    @Override
    protected String negativeText() {
        return "再等等";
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
