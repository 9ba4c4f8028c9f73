/*
 * Asks the user to verify their real name before the camera can be turned on. The positive button
 * calls RealNameListener.onConfirm and the negative calls onCancel, each only when a listener was
 * set.
 */
package com.cydezo.module.live_room.fragment;

/**
 * The camera needs the user's real name verified first: verify now or not.
 */
public class ChatRoomUserRealNameAutherDialogFragment extends ConfirmDialogFragment {
    public interface RealNameListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Not stored in the arguments, so after the system re-creates the fragment it is null until
     * set again.
     */
    private RealNameListener listener;

    public static ChatRoomUserRealNameAutherDialogFragment newInstance() {
        return new ChatRoomUserRealNameAutherDialogFragment();
    }

    public void setRealNameListener(RealNameListener listener) {
        this.listener = listener;
    }

    @Override
    protected String message() {
        return "开启摄像头需要先完成实名认证";
    }

    @Override
    protected String positiveText() {
        return "去认证";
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
