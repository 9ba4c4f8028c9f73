// Stand-in for the Zego LiveRoom SDK's engine (a streaming SDK and cloud that can't be had). One process is its
// cloud: the streams published by any engine are kept by room, so an engine logged into the room finds them and
// can play them, and hears of those published or stopped there later; playing a stream that nobody publishes fails.
// It captures and renders nothing. What a test or the start asks for: the streams published now (in a room or in
// all) and those a user plays, and the network breaking and coming back (live events 6 and 4 to
// every engine's callback). As Zego's cloud calls back the app's server, it tells the server's stand-in of each stream that stops.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class ZegoLiveRoom {
    /** The cloud's streams, by stream id. */
    private static final Map<String, ZegoStreamInfo> streams = new LinkedHashMap<>();
    private static final Map<String, String> streamRooms = new LinkedHashMap<>();
    private static final List<ZegoLiveRoom> engines = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> playing = new ArrayList<>();
    private String userID;
    private String userName;
    private String roomID;
    private String publishing;
    private IZegoLiveCallback callback;
    private final Map<String, Object> views = new LinkedHashMap<>();
    private Object previewView;
    private boolean cameraOn;
    private boolean micOn = true;
    private boolean frontCam = true;
    /** The app's server, which the cloud tells of each stream that stops (its room and stream id). */
    private static BiConsumer<String, String> streamStopped = (room, stream) -> { };

    public boolean initSDK(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
        engines.add(this);
        return true;
    }

    public void unInitSDK() {
        logoutRoom();
        engines.remove(this);
        callback = null;
    }

    public void setZegoLiveCallback(IZegoLiveCallback callback) {
        this.callback = callback;
    }

    /** Logs into roomID; the same user logged into it on another engine is kicked out. */
    public void loginRoom(String roomID, IZegoLoginCompletionCallback completion) {
        for (ZegoLiveRoom engine : engines) {
            if (engine != this && roomID.equals(engine.roomID) && engine.userID != null && engine.userID.equals(userID)) {
                engine.logoutRoom();
                engine.handler.post(() -> {
                    if (engine.callback != null) {
                        engine.callback.onKickOut(1, roomID);
                    }
                });
            }
        }
        this.roomID = roomID;
        List<ZegoStreamInfo> found = new ArrayList<>();
        synchronized (streams) {
            for (Map.Entry<String, String> entry : streamRooms.entrySet()) {
                if (entry.getValue().equals(roomID)) {
                    found.add(streams.get(entry.getKey()));
                }
            }
        }
        handler.post(() -> completion.onLoginCompletion(0, found.toArray(new ZegoStreamInfo[0])));
    }

    public void logoutRoom() {
        stopPublishing();
        playing.clear();
        roomID = null;
    }

    /** Publishes the captured sound (and picture, with the camera on) as streamID in roomID. */
    public void startPublishing(String roomID, String streamID) {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = userID;
        info.userName = userName;
        info.streamID = streamID;
        synchronized (streams) {
            streams.put(streamID, info);
            streamRooms.put(streamID, roomID);
        }
        publishing = streamID;
        // The other engines in the room hear that a stream came (2001); stopPublishing tells them it went (2002).
        tellRoom(roomID, other -> other.onStreamUpdated(2001, new ZegoStreamInfo[]{info}, roomID));
        HashMap<String, Object> state = new HashMap<>();
        state.put("streamID", streamID);
        handler.post(() -> {
            if (callback != null) {
                callback.onPublishStateUpdate(0, streamID, state);
            }
        });
    }

    public void stopPublishing() {
        if (publishing != null) {
            String stopped = publishing;
            String room;
            ZegoStreamInfo info;
            synchronized (streams) {
                info = streams.remove(stopped);
                room = streamRooms.remove(stopped);
            }
            publishing = null;
            tellRoom(room, other -> other.onStreamUpdated(2002, new ZegoStreamInfo[]{info}, room));
            streamStopped.accept(room, stopped);
        }
    }

    /** The other engines logged into room hear of it, each on its callback's thread. */
    private void tellRoom(String room, Consumer<IZegoLiveCallback> news) {
        for (ZegoLiveRoom engine : engines) {
            if (engine != this && room.equals(engine.roomID)) {
                engine.handler.post(() -> {
                    if (engine.callback != null) {
                        news.accept(engine.callback);
                    }
                });
            }
        }
    }

    /** Sets the published stream's extra information, which the other engines in its room hear of. */
    public void updateStreamExtraInfo(String extraInfo) {
        ZegoStreamInfo info;
        String room;
        synchronized (streams) {
            info = publishing == null ? null : streams.get(publishing);
            room = publishing == null ? null : streamRooms.get(publishing);
        }
        if (info == null) {
            return;
        }
        info.extraInfo = extraInfo;
        tellRoom(room, other -> other.onStreamExtraInfoUpdated(new ZegoStreamInfo[]{info}, room));
    }

    /** Plays streamID into view (a SurfaceView, or null for sound only); fails (code 1) when nobody publishes it. */
    public void startPlayingStream(String streamID, Object view) {
        boolean published;
        synchronized (streams) {
            published = streams.containsKey(streamID);
        }
        if (published) {
            playing.add(streamID);
            views.put(streamID, view);
        }
        handler.post(() -> {
            if (callback != null) {
                callback.onPlayStateUpdate(published ? 0 : 1, streamID);
            }
        });
    }

    public void stopPlayingStream(String streamID) {
        playing.remove(streamID);
        views.remove(streamID);
    }

    /** Plays a stream being played into another view. */
    public void updatePlayView(String streamID, Object view) {
        if (playing.contains(streamID)) {
            views.put(streamID, view);
        }
    }

    /** Where the camera's picture is previewed. */
    public void setPreviewView(Object view) {
        previewView = view;
    }

    public void enableCamera(boolean enable) {
        cameraOn = enable;
    }

    public void enableMic(boolean enable) {
        micOn = enable;
    }

    public void setFrontCam(boolean front) {
        frontCam = front;
    }

    public boolean isFrontCam() {
        return frontCam;
    }

    /** The streams being published now, in every room. */
    public static List<String> publishedStreams() {
        synchronized (streams) {
            return new ArrayList<>(streams.keySet());
        }
    }

    /** The streams that the engines of a user play now. */
    public static List<String> playedBy(String userID) {
        List<String> found = new ArrayList<>();
        for (ZegoLiveRoom engine : engines) {
            if (userID.equals(engine.userID)) {
                found.addAll(engine.playing);
            }
        }
        return found;
    }

    /** The streams being published now in room. */
    public static List<String> publishedStreams(String room) {
        List<String> found = new ArrayList<>();
        synchronized (streams) {
            for (Map.Entry<String, String> entry : streamRooms.entrySet()) {
                if (entry.getValue().equals(room)) {
                    found.add(entry.getKey());
                }
            }
        }
        return found;
    }

    /** The network breaks (false) or comes back (true): each engine in a room hears live event 6 or 4. */
    public static void setNetworkConnected(boolean connected) {
        for (ZegoLiveRoom engine : engines) {
            if (engine.roomID != null) {
                engine.handler.post(() -> {
                    if (engine.callback != null) {
                        engine.callback.onLiveEvent(connected ? 4 : 6, new HashMap<>());
                    }
                });
            }
        }
    }

    /** Where the cloud tells the app's server of each stream that stops (set by the server's stand-in). */
    public static void setStreamStoppedCallback(BiConsumer<String, String> callback) {
        streamStopped = callback;
    }

    /** Forgets every stream and engine: a new test starts with an empty cloud. */
    public static void reset() {
        synchronized (streams) {
            streams.clear();
            streamRooms.clear();
        }
        engines.clear();
    }
}
