/*
 * Gives ConfirmDialogFragment the message and both button labels for a host's seat invitation. The
 * positive button maps to InviteMicListener.onAccept and the negative to onRefuse; either does
 * nothing when no listener was set.
 */
package com.cydezo.module.live_room.fragment;

/**
 * The host invites the user onto a mic seat: accept or refuse.
 */
public class ChatRoomAnchorInvateMicDialogFragment extends ConfirmDialogFragment {
    public interface InviteMicListener {
        void onAccept();

        void onRefuse();
    }

    /**
     * Held only in this field, not in the arguments, so a fragment re-created by the system has no
     * listener until one is set again.
     */
    private InviteMicListener listener;

    public static ChatRoomAnchorInvateMicDialogFragment newInstance() {
        return new ChatRoomAnchorInvateMicDialogFragment();
    }

    public void setInviteMicListener(InviteMicListener listener) {
        this.listener = listener;
    }

    @Override
    protected String message() {
        return "房主邀请你上麦聊天";
    }

    @Override
    protected String positiveText() {
        return "上麦";
    }

    @Override
    protected String negativeText() {
        return "拒绝";
    }

    @Override
    protected void onPositive() {
        if (listener != null) {
            listener.onAccept();
        }
    }

    @Override
    protected void onNegative() {
        if (listener != null) {
            listener.onRefuse();
        }
    }
}
