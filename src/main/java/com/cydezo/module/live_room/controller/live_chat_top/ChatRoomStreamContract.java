package com.cydezo.module.live_room.controller.live_chat_top;

import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;

import java.util.List;

import la.shanggou.live.models.data.LiveStreamData;

/**
 * Contract of a chat room's mic seats with their streams.
 */
public interface ChatRoomStreamContract {
    interface ChatRoomStreamView {
        String getRoomId();

        boolean isUidOnMic(int uid);

        /** Whether the user plays with the room: sits on a mic seat. */
        boolean hasPlayWith(int uid);

        /** The stream the room plays from: the anchor's. */
        String getPullUrl();

        List<StreamBean> getStreamList();

        /** The anchor's and the seats' streams: the anchor's first. */
        void onLoadStreams(List<StreamBean> streams);

        void onAnchorOffline(int position, String title, String cover);

        void onRoomEntered(String password);

        void onRoomIdUpdated(String roomId);

        void startPlayAnchor(String streamId);

        /** The user's own stream for the seat it was given. */
        void onStreamReady(LiveStreamData liveStreamData);

        void onPublishFailed(String message);

        void onMicUserCount(ChatRoomMicUserDTO count);

        void showApplySuccess();

        void showFollowSuccess();

        void showSwitchSeatSuccess();

        void showErrorToast(String message);

        void showToast(String message);

        void showWarning(String warning);

        void showInfo(String info);

        void showTip(String tip);

        void showMessage(String message);

        boolean onBackPressed();
    }

    interface ChatRoomStreamPresenterContract {
        void loadStreams();

        void checkRoomPwd(String anchorUid, String password);

        void applyMic(String anchorUid, String roomId, int type);

        void applyMicAtPosition(String anchorUid, String roomId, int type, int position);

        void cancelApplyMic(String anchorUid, String roomId, int type);

        void changeMicPosition(String anchorUid, String roomId, int position);

        void acceptInvite(String anchorUid, String roomId, int type);

        void refuseInvite(String anchorUid, String roomId, int type);

        /** Asks for the user's own stream once the user may sit on a seat. */
        void requestPublishStream();

        void loadMicUsers(String anchorUid, String roomId, int page, int size);

        /** Tells the room the user's camera (type 2) or microphone (type 1) is "open" or "close". */
        void reportDeviceStatus(String anchorUid, String roomId, String status, int type);

        void followUser(int uid);

        /** Drops the answers still awaited. */
        void clearRequests();
    }
}
