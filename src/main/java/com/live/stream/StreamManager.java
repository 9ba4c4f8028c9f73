package com.live.stream;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLiveCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A voice room's streams over Zego: the anchor's broadcast, published to its push URL (the room
 * and the stream are the URL's last two path segments), and the voice chat session of the users
 * linked by voice, whose streams are played and into which the broadcast goes. Streaming event 1 tells the performance listener that
 * the broadcast is on. An anchor's link with another anchor (startLinkMic) publishes this device's stream into the link's room
 * and plays the other's into the remote view.
 */
public class StreamManager {
    private final ZegoLiveRoom engine = new ZegoLiveRoom();
    private final ZegoCallback callback;
    private final VoiceChatCallback voiceChatCallback;
    private final boolean publisher;
    private final List<ZegoStreamInfo> members = new ArrayList<>();
    private PerFormanceListener performanceListener;
    private String pushUrl;
    private String streamId;
    private String session;
    private String userId;
    private View remoteView;
    private boolean muted;

    /**
     * @param testEnv   whether Zego's test environment is used
     * @param publisher whether this device broadcasts (the anchor) or only takes part
     * @param audioOnly whether only sound is streamed
     */
    public StreamManager(Context context, ZegoCallback callback, VoiceChatCallback voiceChatCallback, boolean testEnv, boolean publisher, boolean audioOnly) {
        this.callback = callback;
        this.voiceChatCallback = voiceChatCallback;
        this.publisher = publisher;
        engine.enableCamera(!audioOnly);
        engine.setZegoLiveCallback(new IZegoLiveCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
                callback.onPublishStateUpdate(stateCode, streamID, info);
                if (stateCode == 0) {
                    callback.onPublishSuccess(0);
                    if (performanceListener != null) {
                        performanceListener.notifyStreamingEvent(1);
                    }
                } else {
                    callback.onPublishFail(0);
                }
            }

            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                callback.onPlayStateUpdate(stateCode, streamID);
                if (stateCode == 0) {
                    callback.onPlaySuccess(streamID, null);
                } else {
                    callback.onPlayFail(stateCode, streamID, null);
                }
            }

            @Override
            public void onKickOut(int reason, String roomID) {
                callback.onRoomKickOut(reason, roomID);
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomID) {
            }

            /**
             * A member who comes (2001) or goes after this device logged in is played or no longer,
             * as those found at the login: the voice chat's by sound, the link's into the remote view.
             */
            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomID) {
                boolean voiceChat = roomID.equals(session);
                for (ZegoStreamInfo stream : streams) {
                    if (type == 2001) {
                        members.add(stream);
                        engine.startPlayingStream(stream.streamID, voiceChat ? null : remoteView);
                    } else {
                        members.removeIf(member -> member.streamID.equals(stream.streamID));
                        engine.stopPlayingStream(stream.streamID);
                    }
                    if (voiceChat) {
                        voiceChatCallback.onStreamMemberChanged(session, stream.userName, stream.userID, type == 2001);
                    }
                }
            }

            @Override
            public void onLiveEvent(int event, HashMap<String, String> info) {
                callback.onLiveEvent(event, info);
            }
        });
    }

    /** An anchor's engine for links with other anchors: it publishes with its camera. */
    public StreamManager(Context context, ZegoCallback callback, String deviceId, boolean testEnv) {
        this(context, callback, null, testEnv, true, false);
    }

    public void setPerFormanceListener(PerFormanceListener listener) {
        performanceListener = listener;
    }

    /** The broadcast's size, frame rate and bit rate (0: Zego's defaults) and where it goes. */
    public void setStreamParams(int width, int height, int fps, int bitrate, String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void startPublishStream(String title) {
        List<String> segments = Uri.parse(pushUrl).getPathSegments();
        streamId = segments.get(segments.size() - 1);
        engine.startPublishing(segments.get(segments.size() - 2), streamId);
    }

    public void stopPublishStream() {
        engine.stopPublishing();
    }

    /** The user the voice chat knows this device as. */
    public void initZegoSdk(String userId, String userName) {
        this.userId = userId;
        engine.initSDK(userId, userName);
    }

    /**
     * Joins the voice chat session: its members' streams are played, and the broadcaster's stream
     * is published into it.
     */
    public void startVoiceChatSession(String session) {
        this.session = session;
        if (publisher && streamId != null) {
            engine.startPublishing(session, streamId);
        }
        engine.loginRoom(session, (errorCode, streams) -> {
            if (errorCode != 0) {
                callback.onRoomLoginFail(errorCode, session);
                return;
            }
            for (ZegoStreamInfo stream : streams) {
                members.add(stream);
                engine.startPlayingStream(stream.streamID, null);
                voiceChatCallback.onStreamMemberChanged(session, stream.userName, stream.userID, true);
            }
        });
    }

    public void stopVoiceChatSession() {
        for (ZegoStreamInfo stream : members) {
            engine.stopPlayingStream(stream.streamID);
            voiceChatCallback.onStreamMemberChanged(session, stream.userName, stream.userID, false);
        }
        members.clear();
        if (!publisher) {
            engine.logoutRoom();
        }
        session = null;
    }

    /** Where the linked anchor's picture plays. */
    public void setRemoteDisplayPreview(View view) {
        remoteView = view;
    }

    /**
     * Links with another anchor in the link's room: this device's stream (the last path segment of
     * the first URL, or the user's id without one) is published there, and the streams already in
     * the room are played into the remote view.
     */
    public void startLinkMic(List<String> urls, String linkRoomId, boolean audioOnly) {
        engine.enableCamera(!audioOnly);
        streamId = urls != null && !urls.isEmpty() && !TextUtils.isEmpty(urls.get(0)) ? Uri.parse(urls.get(0)).getLastPathSegment() : userId;
        engine.loginRoom(linkRoomId, (errorCode, streams) -> {
            if (errorCode != 0) {
                callback.onRoomLoginFail(errorCode, linkRoomId);
                return;
            }
            engine.startPublishing(linkRoomId, streamId);
            for (ZegoStreamInfo stream : streams) {
                members.add(stream);
                engine.startPlayingStream(stream.streamID, remoteView);
            }
        });
    }

    /** Leaves the link: the linked anchor is no longer played, and this device's stream stops. */
    public void stopLinkMic() {
        for (ZegoStreamInfo stream : members) {
            engine.stopPlayingStream(stream.streamID);
        }
        members.clear();
        engine.logoutRoom();
    }

    public void muteMic(boolean muted) {
        this.muted = muted;
        engine.enableMic(!muted);
    }

    /** Stops (or starts again) hearing a member of the voice chat. */
    public void shutupUser(String uid, boolean shutup) {
        for (ZegoStreamInfo stream : members) {
            if (stream.userID.equals(uid)) {
                if (shutup) {
                    engine.stopPlayingStream(stream.streamID);
                } else {
                    engine.startPlayingStream(stream.streamID, null);
                }
            }
        }
    }

    /** Takes a member out of the voice chat: it is no longer played. */
    public void kickoutUser(String uid) {
        for (ZegoStreamInfo stream : new ArrayList<>(members)) {
            if (stream.userID.equals(uid)) {
                engine.stopPlayingStream(stream.streamID);
                members.remove(stream);
                voiceChatCallback.onStreamMemberChanged(session, stream.userName, stream.userID, false);
            }
        }
    }

    /** The app went to the background: the microphone pauses. */
    public void onPause() {
        engine.enableMic(false);
    }

    public void onResume() {
        engine.enableMic(!muted);
    }

    public void destroyZegoSdk() {
        engine.unInitSDK();
    }

    public void release() {
        engine.setZegoLiveCallback(null);
    }
}
