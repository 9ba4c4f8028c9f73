/*
 * Runs voice link streaming for a live room on top of StreamManager. A stream starts either
 * through configureStream, which builds the push URL and, for a publisher, starts publishing, or
 * through joinVoiceStream, which initialises the SDK once and opens a voice chat session; both
 * create the manager lazily with the same arguments. Opening a session also arms a 15-second
 * timeout that a publish-success callback or destroy cancels, and SDK callbacks become tips
 * through the voice link list controller. The flags sdkInitialized, voiceChatActive and publishing
 * gate repeated init, session stop and republishing on resume.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;

import com.live.stream.PerFormanceListener;
import com.live.stream.StreamManager;
import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;
import com.live.stream.utils.Logs;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.config.StreamUrlConfig;
import com.cydezo.biz.strategy.live.LiveStateHelper;
import com.cydezo.biz.strategy.service.ServiceContactUtil;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListContract;
import com.cydezo.module_live_room.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

import la.shanggou.live.cache.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import la.shanggou.live.models.User;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.UIController;
import tv.fennevel.arch.annotation.Presenter;

/**
 * describe：显示推流 的 UI 的逻辑处理
 */
@Presenter(VoiceStreamPushP.class)
public class VoiceStreamPushUiController extends UIController<VoiceStreamContract.Presenter> implements
        VoiceStreamContract.View {

    public static final String TAG = "VoiceStreamPushUC";
    public static final String LINK_SDK_TAG = "LinkSDK";

    private VoiceStreamViewModel viewModel;

    private StreamManager streamManager = null;
    private String pushUrl;
    private boolean publishing = false;
    private boolean voiceChatActive = false;
    private boolean micMuted = false;
    private boolean shutUpFlag = false;
    /**
     * Read when the manager is created and on resume, so setPublisher must be called before
     * joinVoiceStream or configureStream to affect the manager.
     */
    private boolean isPublisher;
    /**
     * One-shot guard: the SDK is initialised at most once per controller, and startVoiceChat does
     * nothing until it is set.
     */
    private boolean sdkInitialized = false;

    /**
     * Remembered so onResume can reopen the session after onPause released it.
     */
    private String streamId;

    public VoiceStreamPushUiController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void onInitView() {
    }

    @Override
    protected void onControllerCreate() {
        super.onControllerCreate();
        // Activity-scoped, so the same instance is shared with other controllers of this activity.
        viewModel = ViewModelProviders.of(getActivity()).get(VoiceStreamViewModel.class);
    }

    @Override
    public void stopVoiceChat() {
        if (streamManager != null) {
            releaseVoiceChat();
        }
    }

    @Override
    public void onControllerDestroy() {
        // The session is stopped and the pending timeout removed before the SDK is torn down, so
        // the timeout cannot post a tip after destroy; LiveStateHelper.reset runs even when no
        // manager was ever created.
        if (streamManager != null) {
            streamManager.onPause();
            releaseVoiceChat();
            DelayUtil.removeCallbacks(joinTimeoutRunnable);
            streamManager.destroyZegoSdk();
            streamManager.release();
        }
        LiveStateHelper.reset(getContext());
    }

    public void setPublisher(boolean publisher) {
        this.isPublisher = publisher;
    }

    @Override
    public StreamManager getStreamManager() {
        return streamManager;
    }

    @Override
    public void kickUser(User user) {
        if (streamManager != null) {
            streamManager.kickoutUser(String.valueOf(user.uid));
        }
    }

    @Override
    public void joinVoiceStream(String streamId) {
        // An empty id is ignored and leaves all state unchanged.
        if (TextUtils.isEmpty(streamId)) return;
        this.streamId = streamId;
        if (streamManager == null) {
            streamManager = new StreamManager(getContext(), zegoCallback, voiceChatCallback,
                    false, isPublisher, true);
        }
        // Init must precede startVoiceChat, which returns early while sdkInitialized is false.
        initZegoSdk();
        startVoiceChat(streamId);
    }

    @Override
    public boolean isPublishing() {
        return publishing;
    }

    @Override
    public void stopPublish() {
        // publishing is cleared first so a later onResume does not restart the stream.
        publishing = false;
        resetPublishState();
        if (streamManager != null) streamManager.stopPublishStream();
    }

    @Override
    public void onPause() {
        if (streamManager != null) {
            // The session is stopped before the manager pauses; onResume reopens it with the saved
            // streamId.
            releaseVoiceChat();
            streamManager.onPause();
        }
    }

    @Override
    public void onResume() {
        if (streamManager != null) {
            streamManager.onResume();
            // Republishing happens only for a publisher whose stream was live before the pause.
            if (isPublisher && publishing) {
                startPublishing();
            }
            // Does nothing if the SDK was never initialised or no stream id was saved.
            startVoiceChat(streamId);
        }
    }

    @Override
    public void configureStream(String room, int hostUid) {
        if (TextUtils.isEmpty(room)) return;
        pushUrl = StreamUrlConfig.buildPushUrl(room, hostUid);
        if (streamManager == null) {
            streamManager = new StreamManager(getContext(), zegoCallback, voiceChatCallback,
                    false, isPublisher, true);
        }
        // This listener's streaming event is what can later trigger SDK init and the link request.
        streamManager.setPerFormanceListener(performanceListener);
        if (isPublisher) {
            // Only a publisher pushes to the built URL and is marked publishing; other roles only
            // get the listener.
            streamManager.setStreamParams(0, 0 , 0, 0, pushUrl);
            streamManager.startPublishStream("");
            publishing = true;
        }
    }

    @Override
    public void setMicMuted(boolean muted) {
        if (streamManager != null) {
            streamManager.muteMic(muted);
        }
    }

    @Override
    public void setUserShutUp(User user, boolean shutup) {
        if (streamManager != null) {
            streamManager.shutupUser(String.valueOf(user.uid), shutup);
        }
    }

    private ZegoCallback zegoCallback = new ZegoCallback() {
        @Override
        public void onPublishSuccess(int streamIndex) {
            // A successful publish cancels the join timeout, so the timeout tip is not shown.
            onPublishFinished();
        }

        @Override
        public void onPublishFail(int streamIndex) {
        }

        @Override
        public void onPlaySuccess(String streamId, String playUrl) {
        }

        @Override
        public void onPlayFail(int requestSeq, String streamId, String playUrl) {

        }

        @Override
        public void onPublishStateUpdate(int streamIndex, String streamID,
                HashMap<String, Object> info) {
        }

        @Override
        public void onPlayStateUpdate(int stateCode, String streamID) {
        }

        @Override
        public void onFirstFrameComing(String streamId) {
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {
        }

        @Override
        public void onVideoSizeChangedTo(String streamID, int width, int height) {
        }

        @Override
        public void onRoomDisconnect(int roomError, String roomId) {
            showLinkMessage(R.string.link_disconnect, false);
        }

        @Override
        public void onStartMixStreamExConfigUpdate(int i, ArrayList<String> arrayList) {
        }

        @Override
        public void onStopMixStreamExConfigUpdate(int i, ArrayList<String> arrayList) {
        }

        @Override
        public void onRoomLoginFail(int i, String s) {
            showLinkMessage(R.string.link_login_failed, false);
        }

        @Override
        public void onRoomKickOut(int i, String s) {
            showLinkMessage(R.string.link_disconnect, false);
        }

        @Override
        public void onFrameTimeOut(String s) {
            showLinkMessage(R.string.link_play_timeout, false);
        }

        @Override
        public void onStreamPlayed(String streamID, String url) {

        }

        @Override
        public void onStreamStoped(String streamID, String url) {

        }

        @Override
        public void onPlayQualityUpdate(String streamID, int delay, double videoFPS, double videoKBS, double audioFPS, double audioKBS) {

        }

        @Override
        public void onPublishQualityUpdate(String streamID, int delay, double videoKBS, double audioKBS) {

        }

        @Override
        public void onAVEngineStopped() {
            // This is the only SDK tip that passes release true; the disconnect, login, kick-out
            // and frame-timeout tips pass false.
            showLinkMessage(R.string.link_engine_stoped, true);
        }


        @Override
        public void onLiveEvent(int eventID, HashMap<String, String> info) {
        }

    };

    private VoiceChatCallback voiceChatCallback = new VoiceChatCallback() {
        @Override
        public void onStreamMemberChanged(String room, String name, String account, boolean added) {
            if (added) {
                Logs.i(TAG, "add item " + room);
            }
        }

        @Override
        public void onShutuped(boolean shutup) {
        }
    };

    private PerFormanceListener performanceListener = new PerFormanceListener() {
        @Override
        public void notifyStreamingEvent(int sENoError) {
            LogUtil.log(TAG, (Object) ("PerFormanceListener|notifyStreamingEvent: " + sENoError));
            // Only event code 1 initialises the SDK and requests the link; other codes are only
            // logged.
            if (sENoError == 1) {
                initZegoSdk();
                requestPermissionAndJoin();
            }
        }

        @SuppressLint("CheckResult")
        private void requestPermissionAndJoin() {
            // Skips the request while a voice chat session is already open.
            if (voiceChatActive) return;
            RxPermissions rxPermissions = new RxPermissions(VoiceStreamPushUiController.this.getActivity());
            rxPermissions
                    .request(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    .subscribe(granted -> {
                        // If the permission is denied, the toast is shown and the method returns.
                        // An error in the permission stream shows the same toast.
                        if (!granted) {
                            ToastUtil.show("没有麦克风权限, 请在设置中打开");
                            return;
                        }
                        // Passes the current user's uid as the first argument with type 3 and
                        // hands the result to a LinkApplyObserver built with this controller.
                        viewModel.fetchLinkStreamInfo(UserManager.getUid(), 3)
                                .subscribe(new LinkApplyObserver(VoiceStreamPushUiController.this));
                    }, throwable -> ToastUtil.show("没有麦克风权限, 请在设置中打开"));
        }

        @Override
        public void CurrentPreviewFps(float v) {

        }

        @Override
        public void notifyDotEvent() {

        }
    };

    private void resetPublishState() {

    }

    private void onVoiceChatEnd() {

    }

    private void onPublishFinished() {
        LogUtil.logf(TAG, "finishWaitJoinLink");
        DelayUtil.removeCallbacks(joinTimeoutRunnable);
    }

    private void initZegoSdk() {
        // The flag is set only after initZegoSdk has been called on a manager, so a call made
        // before the manager exists can be retried later.
        if (sdkInitialized) return;
        if (streamManager == null) return;
        final String userId = String.valueOf(UserManager.getUid());
        final String userName = UserManager.getNickname();
        streamManager.initZegoSdk(userId, userName);
        sdkInitialized = true;
    }

    private void startPublishing() {
        publishing = true;
        if (streamManager != null) streamManager.startPublishStream("");
        onVoiceChatEnd();
    }

    private void startWaitingForJoin() {
        LogUtil.logf(TAG, "startWaitJoinLink");
        // 15 * 1000 gives a 15000 ms wait before joinTimeoutRunnable shows the timeout tip.
        DelayUtil.postDelayed(joinTimeoutRunnable, 15 * 1000);
    }

    /**
     * Posted by startWaitingForJoin and removed by onPublishFinished or onControllerDestroy.
     */
    private Runnable joinTimeoutRunnable = () -> {
        LogUtil.logf(TAG, "waitJoinLinkRunnable closed, timeout");
        showLinkMessage(R.string.module_live_room_voice_link_apply_timeout, false);
    };

    private void releaseVoiceChat() {
        if (streamManager == null) return;
        // stopVoiceChatSession is called only for an open session, but the flag is cleared in
        // every case once a manager exists.
        if (voiceChatActive) {
            streamManager.stopVoiceChatSession();
        }
        voiceChatActive = false;
    }

    private void showLinkMessage(@StringRes int tips, boolean release) {
        VoiceLinkListContract.View propertyAction = findController(VoiceLinkListContract.View.class);
        // No tip is shown when the voice link list controller is absent.
        if (propertyAction != null) propertyAction.showTip(tips, release);
    }

    final void showForbidDialog(@Nullable String forbid) {
        String forbidTips = forbid;
        // A null or empty reason falls back to the link_forbid_tip string; the positive button
        // opens the service contact page.
        if (TextUtils.isEmpty(forbidTips)) {
            forbidTips = getContext().getString(R.string.link_forbid_tip);
        }
        AwesomeDialog.with(getContext())
                .setMessage(forbidTips)
                .setPositiveButton(getContext().getString(R.string.get_on_appeal),
                        (dialog, which) -> ServiceContactUtil.openService(getContext()))
                .create().show();
    }

    final void startVoiceChat(String streamId) {
        // The SDK and id checks run before anything is stored, but streamId is kept even when the
        // manager is still null.
        if (!sdkInitialized) return;
        if (TextUtils.isEmpty(streamId)) return;
        this.streamId = streamId;
        if (streamManager == null) return;
        // The timeout is armed before the session starts, and voiceChatActive is set afterwards so
        // releaseVoiceChat and requestPermissionAndJoin see the open session.
        startWaitingForJoin();
        streamManager.startVoiceChatSession(streamId);
        voiceChatActive = true;
    }

}
