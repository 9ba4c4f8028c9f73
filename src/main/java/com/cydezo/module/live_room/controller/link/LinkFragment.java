/*
 * Runs one link session inside a live room. onViewCreated reads the room info, link room id, token
 * and stream URLs from the arguments, subscribes to server messages on the room owner's uid, and
 * calls beginLink to show the preview and start publishing through StreamManager.
 * initStreamManager must be called first for any streaming to happen; without it only the preview
 * and the 15-second join timeout run. Stream callbacks, timers, a server LinkClose and stopLink
 * all lead to quitLink. The linking flag lets quitLink act once, stopping the stream, hiding the
 * preview, and then posting a status event or asking the server to stop.
 */
package com.cydezo.module.live_room.controller.link;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;

import com.live.stream.StreamManager;
import com.live.stream.ZegoCallback;
import com.cydezo.biz.core.base.fragment.BindingFragment;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.DeviceUtil;
import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.LinkStoppedEvent;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.FragmentLinkBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.proto.gateway.LinkClose;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;

import org.greenrobot.eventbus.EventBus;

public class LinkFragment extends BindingFragment<FragmentLinkBinding> {
    public static final String ARG_LIST_STREAMS = "params_list_streams";

    private static final String TAG = LinkFragment.class.getSimpleName();
    public static final String KEY_LIVE_INFO = TAG + "_KeyLiveInfo";
    public static final String KEY_LINK_ROOM = TAG + "_KeyLinkRoom";
    public static final String KEY_LINK_TOKEN = TAG + "_KeyLinkToken";

    private RoomViewModel roomViewModel;

    private NewRoomInfoModel roomInfo = null;
    private String linkRoomId = null;
    private String linkToken = null;
    private List<String> streamUrls;
    private StreamManager streamManager = null;
    /**
     * Guards teardown so quitLink runs its body once per link. beginLink sets it and quitLink
     * clears it first.
     */
    private volatile boolean linking = false;
    private Toast toast;
    private Runnable disconnectRunnable;
    private boolean disconnectPending;


    /**
     * Only quality, publish result, engine stop and room events act here. A zero video bitrate
     * starts a 15-second disconnect timer, and any other reading cancels it.
     */
    private ZegoCallback zegoCallback = new ZegoCallback() {
        @Override
        public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {

        }

        @Override
        public void onPublishQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate) {

        }

        @Override
        public void onLiveEvent(int eventID, HashMap<String, String> params) {

        }

        @Override
        public void onStreamPlayed(String url, String streamID) {

        }

        @Override
        public void onStreamStoped(String url, String streamID) {

        }

        @Override
        public void onPlayQualityUpdate(String streamID, int quality, double video_fps, double video_bitrate, double audio_bitrate, double rtt) {
            if (video_bitrate == 0 && video_bitrate == 0) {
                scheduleDisconnect();
            } else {
                cancelDisconnect();
            }
        }

        @Override
        public void onFirstFrameComing(String streamID) {

        }

        @Override
        public void onFrameTimeOut(String streamID) {

        }

        @Override
        public void onVideoSizeChangedTo(String streamID, int width, int height) {

        }

        @Override
        public void onCaptureVideoSizeChangedTo(int captureWidth, int captureHeight) {

        }

        @Override
        public void onPlayStateUpdate(int stateCode, String streamID) {

        }

        @Override
        public void onPlaySuccess(String url, String streamID) {

        }

        @Override
        public void onPlayFail(int errorCode, String url, String streamID) {

        }

        @Override
        public void onPublishSuccess(int errorCode) {
            // Either publish result ends the join wait. A failure quits as not closed by the
            // server, so the server is still asked to stop.
            cancelWaitJoinLink();
            showLinkToast();
        }

        @Override
        public void onPublishFail(int errorCode) {
            cancelWaitJoinLink();
            quitWithMessage(R.string.link_timeout, false);
        }

        @Override
        public void onStartMixStreamExConfigUpdate(int errorCode, ArrayList<String> inputStreamList) {

        }

        @Override
        public void onStopMixStreamExConfigUpdate(int errorCode, ArrayList<String> inputStreamList) {

        }

        @Override
        public void onAVEngineStopped() {
            // Counted as closed by the server, so quitLink posts the status event without sending
            // a stop request.
            quitWithMessage(R.string.link_engine_stoped, true);
        }

        @Override
        public void onRoomDisconnect(int errorCode, String extendedData) {
            quitWithMessage(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomKickOut(int reason, String roomID) {
            quitWithMessage(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomLoginFail(int errorCode, String roomID) {
            quitWithMessage(R.string.link_login_failed, false);
        }

    };

    /**
     * Used only in error reports, with a fallback when no room id was parsed.
     */
    private String getRoomIdForLog() {
        return TextUtils.isEmpty(linkRoomId) ? "unknown" : linkRoomId;
    }

    // 等待加入连麦
    private Runnable waitJoinLinkRunnable = () -> {
        // Fires 15 seconds after startPublish unless a publish success or failure cancels it. It
        // reports the timeout and quits, asking the server to stop.
        LogUtil.debug(TAG, "waitJoinLinkRunnable closed, timeout");
        ErrorReporter.getInstance().report(9017, "连麦超时",
                "LinkFragment $ waitJoinLinkRunnable() { room = " + getRoomIdForLog() + " }");
        quitWithMessage(R.string.link_start_timeout, false);
    };

    /**
     * The guard keeps a second call from publishing twice. The auto-login flag follows linking: it
     * is set true here and false in quitLink.
     */
    private void beginLink() {
        if (linking) return;
        linking = true;
        AppConfigManager.getInstance().setAutoLoginFlag(linking);
        startPublish();
    }

    private void scheduleDisconnect() {
        // Repeated zero readings do not move the deadline. The first one fixes it 15 seconds
        // ahead, and only cancelDisconnect allows a new one.
        if (disconnectPending) return;

        disconnectPending = true;
        if (disconnectRunnable == null) {
            disconnectRunnable = new Runnable() {
                @Override
                public void run() {
                    quitWithMessage(R.string.link_disconnect, false);
                }
            };
        }

        // Removing first leaves at most one pending copy of the runnable.
        DelayUtil.removeCallbacks(disconnectRunnable);
        DelayUtil.postDelayed(disconnectRunnable, 15 * 1000L);
    }

    private void cancelDisconnect() {
        // Clearing the flag lets the next zero reading start a fresh 15-second timer.
        disconnectPending = false;
        DelayUtil.removeCallbacks(disconnectRunnable);
    }

    private void startWaitJoinLink() {
        LogUtil.debug(TAG, "startWaitJoinLink");
        DelayUtil.postDelayed(waitJoinLinkRunnable, 15 * 1000L);
    }

    private void cancelWaitJoinLink() {
        LogUtil.debug(TAG, "finishWaitJoinLink");
        DelayUtil.removeCallbacks(waitJoinLinkRunnable);
    }

    private void setPreviewVisibility(int visibility) {
        binding.previewCover.setVisibility(visibility);
        binding.remotePreview.setVisibility(visibility);
    }

    private void startPublish() {

        setPreviewVisibility(View.VISIBLE);

        // The join timeout starts even when there is no stream manager, so the fragment then quits
        // after 15 seconds.
        startWaitJoinLink();

        if (streamManager == null) {
            return;
        }
        streamManager.setRemoteDisplayPreview(binding.remotePreview);

        int delay = 0;

        // 连麦地址不完整时延迟启动连麦
        if (streamUrls == null || streamUrls.size() <= 1 ||
                TextUtils.isEmpty(streamUrls.get(0)) ||
                TextUtils.isEmpty(streamUrls.get(1))) {
            // With fewer than two URLs, or an empty first or second URL, the start waits 2000 ms;
            // otherwise it starts at once. For example, a list with one URL waits 2000 ms.
            delay = 2000;
        }
        binding.remotePreview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // quitLink may have run during the delay, so the link is started only if it is
                // still active.
                if (!linking) {
                    return;
                }
                streamManager.startLinkMic(streamUrls, linkRoomId, false);
            }
        }, delay);
    }

    public void showLinkToast() {
        // Built once and reused for every later success.
        if (toast == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.icon_noble_link_start);
            toast = new Toast(getContext());
            toast.setView(imageView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the link and asks the server to stop if it is still active. The timers are
        // cancelled again because quitLink returns early when not linking. Then the SDK is torn
        // down and the socket subscription dropped.
        quitLink(false, false);
        cancelDisconnect();
        cancelWaitJoinLink();

        if (streamManager != null) {
            streamManager.destroyZegoSdk();
            streamManager.release();
        }
        SocketEventBus.getInstance().unregister(this);
    }

    /**
     * 服务器主动关闭连麦
     */
    @CallHandlerMethod
    public void onMessage(LinkClose closeNotify) {
        // 服务器主动关闭, 提示用户对方已关闭连麦, 此时不需要再调用http
        if (linking) {
            // Tells the user only when a link was actually running.
            ToastUtil.show(R.string.link_stopped_by_remote);
        }
        // quitLink returns at once when not linking, so a late close notice has no effect.
        quitLink(true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (streamManager != null) {
            streamManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (streamManager != null) {
            streamManager.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With invalid arguments the fragment neither subscribes nor links.
        if (!parseArguments(getArguments())) {
            ToastUtil.show(R.string.link_start_failed);
            return;
        }

        // Keyed on the room owner's uid so that LinkClose notices reach onMessage.
        SocketEventBus.getInstance().register(this, roomInfo.uid);

        if (streamManager != null) {
            streamManager.onResume();
        }
        beginLink();
    }

    public boolean isLinking() {
        return linking;
    }

    /**
     * Room info travels as JSON and is parsed back in parseArguments. The stream list is stored as
     * a Serializable.
     */
    public static LinkFragment newInstance(NewRoomInfoModel roomInfo, ArrayList<String> streamUrls,
                                           String linkRoomId, String linkToken) {
        LinkFragment fragment = new LinkFragment();
        Bundle bundle = new Bundle();
        String local = ParamsUtil.toJson(roomInfo);
        bundle.putString(KEY_LIVE_INFO, local);
        bundle.putString(KEY_LINK_ROOM, linkRoomId);
        bundle.putString(KEY_LINK_TOKEN, linkToken);
        bundle.putSerializable(ARG_LIST_STREAMS, streamUrls);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initStreamManager(Context context) {
        // Logs in to the SDK with the device id and the current user's uid and token. It must run
        // before onViewCreated, because beginLink reads streamManager.
        this.streamManager = new StreamManager(context, zegoCallback, DeviceUtil.getDeviceId(), false);

        this.streamManager.initZegoSdk(Integer.toString(UserManager.getUid()), UserManager.getToken());
    }

    private boolean parseArguments(Bundle bundle) {
        // Valid only with room info, a non-empty link room id and a non-empty token. The stream
        // URLs may be null, which only delays the start. Any exception while parsing counts as
        // invalid.
        if (bundle == null) return false;
        try {
            String local = bundle.getString(KEY_LIVE_INFO);
            roomInfo = ParamsUtil.fromJson(local, NewRoomInfoModel.class);
            linkRoomId = bundle.getString(KEY_LINK_ROOM);
            linkToken = bundle.getString(KEY_LINK_TOKEN);
            streamUrls = (ArrayList) bundle.getSerializable(ARG_LIST_STREAMS);
            return roomInfo != null && !TextUtils.isEmpty(linkRoomId) && !TextUtils.isEmpty(linkToken);
        } catch (Throwable throwable) {
            LogUtil.e(TAG, ", [parseArguments], " + throwable);
        }
        return false;
    }

    @Override
    protected FragmentLinkBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentLinkBinding.inflate(inflater, container, attachToRoot);
    }

    private void quitWithMessage(@StringRes int message, boolean isClosedByServer) {
        // Shows the message only while linking, so callbacks that arrive after teardown stay
        // silent.
        if (linking) {
            ToastUtil.show(message);
        }
        quitLink(isClosedByServer, false);
    }

    /**
     * 关闭连麦，本地清理连麦数据并通知服务器停止连麦
     */
    private void quitLink(boolean isClosedByServer, boolean startedFromRemote) {
        // Clearing linking before anything else makes later calls from callbacks, timers or
        // onDestroyView return at once.
        if (!linking) {
            return;
        }
        linking = false;

        cancelDisconnect();

        AppConfigManager.getInstance().setAutoLoginFlag(linking);

        // The stream is stopped and released even when the view is already gone.
        if (streamManager != null) {
            streamManager.stopLinkMic();
            streamManager.release();
        }

        // Without a binding, the rest is skipped, including the preview, the join timer and the
        // server notice or request.
        if (binding == null) {
            return;
        }
        setPreviewVisibility(View.GONE);
        cancelWaitJoinLink();

        // 服务器主动断连时，无需再调用断连接口
        if (isClosedByServer) {
            // The server already ended the link, so only the local status event, with code 4, is
            // posted.
            EventBus.getDefault().post(new LinkStatusEvent(UserManager.getRoomId(), 4));
            return;
        }


        if (roomViewModel == null) {
            // Fetched lazily with the fragment as its scope when no instance is held.
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        }
        // Sends stop reason 3. Success posts the status event and, when the stop came from remote,
        // a LinkStoppedEvent. Failure only logs and reports, and posts no status event.
        roomViewModel.requestLinkStop(roomInfo.uid, 3).subscribe(new ResponseSubscriber<GeneralResponse>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                LogUtil.e(TAG, ", [quitLink], throwable: " + e);
                ErrorReporter.getInstance().report(9017, "连麦断开",
                        "LinkFragment $ quitLink() { room = " + getRoomIdForLog() + " }", e);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse generalResponse) {
                LogUtil.info(TAG, ", [quitLink], response: " + generalResponse.toString());
                EventBus.getDefault().post(new LinkStatusEvent(UserManager.getRoomId(), 4));
                if (startedFromRemote) {
                    EventBus.getDefault().post(new LinkStoppedEvent());
                }
            }
        });
    }

    /**
     * Always sends the stop request to the server, because it passes not closed by the server.
     */
    public void stopLink(boolean startedFromRemote) {
        quitLink(false, startedFromRemote);
    }
}
