/*
 * Runs the top part of a multi-seat chat room: the room owner's stream view, a grid of six guest
 * seats, the seat-request button and the end-of-broadcast screen. A RoomStreamController wraps the
 * Zego engine. Its callbacks for sound levels, mic state, stream extra info, kick-out and
 * connection events update either the owner's views or the matching StreamBean in the seat
 * adapter, found by stream id or uid. Socket messages (apply, accept, invite, hold, open and close
 * mic, seat moves, gifts, expressions) and EventBus events change micStatus, canApplyMic and
 * streamingOn, and refreshMicControls then redraws the request button and bottom menu. Setup runs
 * through onViewDestroyed: anchor views, host preview and publish, bottom menu, six placeholder
 * seats, then a password prompt or a stream load. recreateController releases and rebuilds the
 * engine and runs the same sequence again.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.live.stream.ChatRoomZegoCallBack;
import com.live.stream.ZegoLoginRoomListener;
import com.live.stream.control.RoomStreamController;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.event.FollowStatusEvent;
import com.cydezo.biz.core.event.MicHoldEvent;
import com.cydezo.biz.core.event.RoomEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.config.ChatMsgType;
import com.cydezo.biz.widget.beauty.BeautyPanel;
import com.cydezo.biz.widget.beauty.BeautyParam;
import com.cydezo.biz.widget.beauty.data.BeautyParamManager;
import com.cydezo.biz.widget.liveroom.FrameRadioLayout;
import com.cydezo.biz.widget.liveroom.LiveRoomPwdHintFragmentDialog;
import com.cydezo.lib.image.GlideApp;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.LoadingUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.lib.util.NetworkUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.adapter.ChatRoomStreamAdapter;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.GameOrRecreationContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListNew;
import com.cydezo.module.live_room.fragment.ChatRoomAnchorInvateMicDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomAnchorNoPlayDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomCancelApplyMicDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomLeaveMicFragment;
import com.cydezo.module.live_room.fragment.ChatRoomLinkManagerDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomLoginOutRoomDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomUpMicDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomUserRealNameAutherDialogFragment;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;
import com.cydezo.module.live_room.popupwindow.ChatRoomMicPopupWindow;
import com.cydezo.module.live_room.widget.BlurImageView;
import com.cydezo.module_live_room.R;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.dravavik.live.tv.model.bean.ChatExpressionBean;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ChatRoomAccept;
import la.shanggou.live.proto.gateway.ChatRoomApply;
import la.shanggou.live.proto.gateway.ChatRoomBaoLink;
import la.shanggou.live.proto.gateway.ChatRoomCancel;
import la.shanggou.live.proto.gateway.ChatRoomCloseMic;
import la.shanggou.live.proto.gateway.ChatRoomInvite;
import la.shanggou.live.proto.gateway.ChatRoomOpenMic;
import la.shanggou.live.proto.gateway.ChatRoomPositionChange;
import la.shanggou.live.proto.gateway.ChatRoomPrepareCloseMic;
import la.shanggou.live.proto.gateway.ChatRoomRefuse;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.LiveInfo;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 直播间聊天麦位控制器(包含本地预览，画面展示)
 */
public class ChatRoomMicController extends BaseController<ChatRoomStreamContract.ChatRoomStreamPresenterContract>
        implements ChatRoomStreamContract.ChatRoomStreamView, View.OnClickListener {

    private static final String TAG = "ChatRoomMicController";
    /**
     * Request code passed with every login redirect in this controller: the seat login callback,
     * the seat-request button and the follow button.
     */
    public static final int LOGIN_REQUEST_CODE = 0x121;

    /**
     * 关闭的播放界面
     */
    private View closeView;
    /**
     * 关播时主播的头像
     */
    private CircleImageView closeAnchorAvatarView;
    /**
     * 关播时的观看数
     */
    private TextView heatView;
    /**
     * 关播时的收到的钻石
     */
    private TextView diamondView;
    /**
     * 关播时直播的时间
     */
    private TextView liveTimeView;
    /**
     * 关播时的“回首页”按钮
     */
    private Button backMainButton;
    /**
     * 加载图片背景
     */
    private BlurImageView loadingBgView;
    /**
     * 麦位管理
     */
    private RelativeLayout rlMicManagerLayout;
    /**
     * 关注主播,观众显示
     */
    private Button followButton;
    /**
     * 翻转摄像头按钮, 主播显示
     */
    private ImageView cameraAddView;
    /**
     * 主播头像的毛玻璃背景
     */
    private BlurImageView anchorIconView;
    /**
     * 头部主播信息
     */
    private RelativeLayout topAnchorLayout;
    /**
     * 上方主播头像布局
     */
    private FrameRadioLayout anchorAvatarLayout;
    /**
     * 中间麦位关闭的提示.
     */
    private TextView noPlayHintView;
    /**
     * 主播收到的钻石数
     */
    private TextView diamondNumView;
    /**
     * 中间主播头像
     */
    private CircleImageView centerAnchorAvatarView;
    /**
     * 中间头像
     */
    private CircleImageView centerLayerAvatarView;
    /**
     * 语音波纹
     */
    private ImageView voiceWave1View;
    /**
     * Second ripple ring around the centre avatar. startVoiceAnimation scales both rings together,
     * and setAnchorVoiceVisible hides both when the owner's mic closes.
     */
    private ImageView voiceWave2View;
    /**
     * 中间开启麦克风的TAG
     */
    private RelativeLayout micTagOpenLayout;
    /**
     * 中间语音大小
     */
    private ProgressBar centerVoiceProgress;
    /**
     * 中间语音布局
     */
    private FrameLayout centerVoiceLayout;
    /**
     * Shown when the room owner sends a platform expression; showExpression then draws the
     * animated image into anchorExpressionView inside it.
     */
    private FrameLayout centerExpressionLayout;
    private ImageView anchorExpressionView;

    //表情展示及随机结果展示的计时
    private CountDownTimer expressionTimer;
    /**
     * expressionTimer hides the animated expression after its configured time. For random-result
     * expressions it then starts expressionResultTimer, which hides the result image.
     * cancelExpressionTimers stops both before a new owner expression starts.
     */
    private CountDownTimer expressionResultTimer;

    //主播开关麦克风
    private RelativeLayout micTagOpenRelative;
    /**
     * 麦位开启布局
     */
    private FrameLayout micTagOpenParent;
    /**
     * 麦位关闭图标
     */
    private ImageView micTagCloseView;
    /**
     * 麦位语音进度条
     */
    private ProgressBar centerVoiceBar;
    /**
     * 连麦按钮的标题
     */
    private TextView micTitleView;
    /**
     * Second line under micTitleView. It shows the applicant count for the host and a status hint
     * for viewers, and it is hidden while a viewer is applying or on a seat.
     */
    private TextView micContentView;

    /**
     * The long constructor sets this, and initPresenterAndEvents also assigns the activity-scoped
     * instance. Both give access to the room info and room id that other controllers share.
     */
    private RoomViewModel roomViewModel;

    /**
     * Latest value delivered by the room-info observers. It supplies the owner's uid for
     * expression messages and the user shown when the top anchor area is clicked.
     */
    private NewRoomInfoModel roomInfo;

    private int anchorUid; //房间主播

    /**
     * For the host it is read from the push_url preferences in the constructor. For viewers it
     * comes from the constructor argument and is overwritten by onRoomIdUpdated.
     */
    private String roomId;

    /**
     * Starts empty, so equals() calls on it never meet null. The host reads it from preferences in
     * setupPreviewView and a viewer gets it in startPlayAnchor. The engine callbacks compare
     * incoming stream ids with it to tell the owner's stream from seat streams.
     */
    private String streamId = ""; //主播streamId

    /**
     * Six placeholder beans with uid -1, built by fillPlaceholderStreams and handed to the
     * adapter. placeStreamOnMic checks seat positions against its size.
     */
    public List<StreamBean> streamList = new ArrayList<>(); //麦位占位数据
    private RecyclerView streamRecyclerView;
    private ChatRoomStreamAdapter streamAdapter;
    /**
     * Set to null by releaseController, so most callers check for null first. recreateController
     * replaces it with a freshly initialised instance.
     */
    private RoomStreamController streamController; //流控制器
    private BeautyPanel beautyPanel;
    private boolean hasExpression;
    /**
     * viewCount, incStarmove and liveDuration are filled only by the host's own close-mic message
     * and feed the close screen. In exitChatRoom a zero value is shown as a blank.
     */
    private int viewCount;
    private int incStarmove;
    private String anchorCover;
    /**
     * True while the ripple rings are shown and animating. It stops updateVoiceProgress from
     * restarting the animation on every sound tick. Hiding the owner's voice layout clears it.
     */
    private boolean voiceVisible;
    /**
     * Kept so a new ripple animation cancels the previous set instead of running alongside it.
     */
    private AnimatorSet voiceAnimatorSet;
    private int liveDuration;
    private boolean isHost; //是否为主播
    /**
     * Starts true and is flipped by toggleMic. Taking a seat resets it to true, or to false when
     * the user was held onto the seat (micSource 1).
     */
    private boolean micOn = true;
    /**
     * setupPreviewView sets it to true for the host. A viewer who takes a seat starts with it
     * false.
     */
    private boolean cameraOn;
    /*麦位状态 0 非麦上, 1 申请中, 2麦中*/
    private int micStatus;
    /**
     * Set when a viewer asks for a publish stream after an accept or hold message, so a repeated
     * message does not ask again. Leaving a seat, a publish failure and the reconnect timeout
     * clear it.
     */
    private boolean streamingOn;
    /**
     * Set by showCloseDialog so the close screen is built only once. After that, a back press
     * releases the engine and finishes without asking.
     */
    private boolean roomClosed;
    /**
     * Makes startReconnectTimeout return early while a countdown is running, so repeated
     * disconnect events do not restart the 60-second wait.
     */
    private boolean reconnecting;
    /**
     * Created once on the first disconnect and reused. handler.removeCallbacks needs this same
     * instance to cancel it.
     */
    private Runnable reconnectRunnable;
    /**
     * Seat reminder task posted one second after streams load. It shows the popup and starts its
     * ten-second auto-hide.
     */
    private Runnable remindRunnable;
    /*上麦来源 0 同意申请, 1 被抱麦*/
    private int micSource;
    /**
     * Reused across invites; a new invite is ignored while this dialog is visible.
     */
    private ChatRoomAnchorInvateMicDialogFragment inviteMicDialog;
    //本直播间主播的未开播展示
    private ChatRoomAnchorNoPlayDialogFragment noPlayDialog;
    /**
     * Shown only to a viewer who was held onto a seat. ChatRoomPrepareCloseMic dismisses it.
     */
    private ChatRoomUpMicDialogFragment upMicDialog;
    private String anchorTitle; //主播标题
    /**
     * Stays empty until a password is accepted, and while it is empty closing the password dialog
     * finishes the activity. onRoomEntered sets it to the returned password, or to streamId when
     * none is returned.
     */
    private String roomPwd;
    private LiveRoomPwdHintFragmentDialog roomPwdDialog;
    ChatRoomLoginOutRoomDialogFragment loginOutDialog;
    /**
     * Opened from the request button by the host only; it gets anchorUid and roomId.
     */
    private ChatRoomLinkManagerDialogFragment linkManagerDialog;
    /*是否已开播允许申请连麦,未开播禁止申请*/
    private boolean canApplyMic;
    /**
     * The value 1 marks a password room. onRoomEntered resets it to 0, so the next
     * requestRoomPassword loads streams instead of asking again.
     */
    private int roomType;
    private ImageButton leaveMicButton;
    private ImageButton cameraButton;
    /**
     * Keeps the seat reminder to one schedule per controller, even though the room-info observer
     * may fire many times.
     */
    private boolean remindShown = false;
    /**
     * Shared surface. The host renders the local camera preview into it and a viewer renders the
     * owner's played stream into it.
     */
    private SurfaceView previewView; //主播预览view
    private FrameRadioLayout surfaceContainer;
    private ChatRoomMicPopupWindow micPopup;
    private ImageButton micButton;
    /**
     * Maps the uid of a held user to the failure toast posted three seconds after MicHoldEvent. A
     * ChatRoomOpenMic for that uid cancels the toast and shows success. A second task removes the
     * entry after 3.5 seconds.
     */
    private HashMap<Integer, Runnable> pendingRunnables = new HashMap<>(); //抱麦超时提示
    /**
     * Bound to the looper of the thread that builds the controller. releaseController sets it to
     * null, and later posts that check for null are skipped.
     */
    private Handler handler = new Handler(Looper.myLooper());

    /**
     * 麦位列表的操作回调
     */
    ChatRoomStreamAdapter.OnStreamActionListener streamAdapterListener = new ChatRoomStreamAdapter.OnStreamActionListener() {
        @Override
        public void onStartPlay(SurfaceView view, String streamSid) {
            // The adapter asks here to render a seat's stream into its surface. Calls are dropped
            // once the engine has been released.
            if (streamController != null) {
                streamController.startPlayingStream(streamSid, view);
            }
        }

        @Override
        public void onFollow(int uid) {
            // Network is checked before any request. The analytics event is still sent when
            // presenter is null.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.show(R.string.net_error);
                return;
            }
            if (presenter != null) {
                presenter.followUser(uid);
            }
            LogEventModel logFollowEventModel = new LogEventModel();
            logFollowEventModel.new_flag = 1;
            logFollowEventModel.type = "s";
            logFollowEventModel.evid = 19000;
            logFollowEventModel.evname = "chat_room";
            logFollowEventModel.block = "chat_room_page";
            logFollowEventModel.zone = "follow_list";
            logFollowEventModel.carrier = "follow";
            logFollowEventModel.action = "click";
            logFollowEventModel.verify = "19000_011";
            // extra carries the followed seat user's uid and rid carries the room, so the event
            // can be matched to a user.
            logFollowEventModel.extra = "" + uid;
            logFollowEventModel.rid = "" + roomViewModel.getRoomId();
            AnalyticsManager.getInstance().trackModel(logFollowEventModel);
        }

        @Override
        public void onLogin() {
            // Opens the phone login page for a result matched by LOGIN_REQUEST_CODE.
            ARouter.getInstance().build("/login/phone/on").navigation(getActivity(), LOGIN_REQUEST_CODE);
        }

        @Override
        public void onStopPlay(String streamSid) {
            if (streamController != null) {
                streamController.stopPlayStream(streamSid);
            }
        }

        @Override
        public void onCameraStatus(SurfaceView view, String streamSid, int cameraStatus) {
            if (streamController != null) {
                // cameraStatus 1 opens the engine camera and moves the local preview into this
                // seat's surface. Any other value only closes the camera.
                if (cameraStatus == 1) {
                    streamController.setCameraOpen(true);
                    streamController.setDisplayPreview(view);
                } else {
                    streamController.setCameraOpen(false);
                }
            }
        }

        @Override
        public void onStopPublish() {
            // Only a viewer who is currently publishing can stop from a seat. The host's
            // publishing is stopped in exitChatRoom or on kick-out.
            if (streamController != null && !isHost && streamingOn) {
                streamController.stopPublishingStream();
            }
        }

        @Override
        public void onEmptySeatClick(int position) {
            // The host never takes guest seats, so empty-seat clicks do nothing for the host.
            if (isHost) {
                return;
            }
            // Server seat numbers start at 1 while grid positions start at 0, so position 2 is
            // sent as seat 3. Viewers off a seat or still applying ask for that exact seat, and a
            // seated viewer moves there instead.
            if (micStatus == 0 || micStatus == 1) {
                //申请指定麦位
                presenter.applyMicAtPosition(String.valueOf(anchorUid), String.valueOf(roomId), 1, position + 1);
            } else if (micStatus == 2) {
                //麦上换位
                presenter.changeMicPosition(String.valueOf(anchorUid), String.valueOf(roomId), position + 1);
            }
            LogEventModel logSeatEventModel = new LogEventModel();
            logSeatEventModel.new_flag = 1;
            logSeatEventModel.type = "s";
            logSeatEventModel.evid = 19000;
            logSeatEventModel.evname = "chat_room";
            logSeatEventModel.block = "chat_room_page";
            logSeatEventModel.zone = "lm_list";
            logSeatEventModel.carrier = "lm_box";
            logSeatEventModel.action = "click";
            logSeatEventModel.verify = "19000_008";
            // extra "1" marks a click on an empty seat; the user-card click below sends "2" under
            // the same verify code.
            logSeatEventModel.extra = "1";
            logSeatEventModel.rid = "" + roomViewModel.getRoomId();
            AnalyticsManager.getInstance().trackModel(logSeatEventModel);
        }

        @Override
        public void onSwitchCamera() {
            // Like stopping, flipping the camera from a seat works only for a viewer who is
            // publishing.
            if (streamController != null && !isHost && streamingOn) {
                streamController.switchCamera();
            }
        }

        @Override
        public void onUserClick(User user, boolean isAnchor) {
            // Clicks on a null user or on the local user's own seat open no card and send no
            // event.
            if (user != null && user.uid != UserManager.getUid()) {
                showUserCard(user, isAnchor);
                LogEventModel logUserEventModel = new LogEventModel();
                logUserEventModel.new_flag = 1;
                logUserEventModel.type = "s";
                logUserEventModel.evid = 19000;
                logUserEventModel.evname = "chat_room";
                logUserEventModel.block = "chat_room_page";
                logUserEventModel.zone = "lm_list";
                logUserEventModel.carrier = "lm_box";
                logUserEventModel.action = "click";
                logUserEventModel.verify = "19000_008";
                logUserEventModel.extra = "2";
                logUserEventModel.rid = "" + roomViewModel.getRoomId();
                AnalyticsManager.getInstance().trackModel(logUserEventModel);
            }
        }

        @Override
        public void onUpdatePlayView(SurfaceView view, String streamSid) {
        }
    };

    /**
     * 处理zego回调
     */
    private ChatRoomZegoCallBack zegoCallback = new ChatRoomZegoCallBack() {

        /**
         * 本地采集的声浪变化
         */
        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevelInfo) {
            // The engine may report a null level. Returning early keeps the streamID comparison
            // below safe.
            if (captureSoundLevelInfo == null) {
                return;
            }
            // The local capture level for the owner's stream drives the centre bars. Any other
            // stream id is matched against the seats.
            if (streamId.equals(captureSoundLevelInfo.streamID)) {
                int soundLevel = (int) captureSoundLevelInfo.soundLevel;
                // Levels under 5 become 0, levels from 5 to 100 are raised by 20, and levels over
                // 100 become 100. For example 30 gives 50, 3 gives 0 and 150 gives 100.
                int volume = 0;
                if (soundLevel > 100) {
                    volume = 100;
                } else if (soundLevel >= 5) {
                    volume = soundLevel + 20;
                }
                if (centerVoiceBar != null && centerVoiceBar.getVisibility() == View.VISIBLE) {
                    centerVoiceBar.setProgress(volume);
                }
                // updateVoiceProgress only acts while the avatar layout and the mic tag are both
                // visible, so in video mode only centreVoiceBar moves.
                updateVoiceProgress(volume);
            } else {
                // Seats store the raw level in voiceMax and are redrawn with the voice-bar
                // payload, so only that bar is rebound instead of the whole seat.
                List<StreamBean> streams = streamAdapter != null ? streamAdapter.getLists() : null;
                if (streams != null) {
                    for (int i = 0; i < streams.size(); i++) {
                        StreamBean stream = streams.get(i);
                        if (captureSoundLevelInfo.streamID.equals(stream.getStreamSid())) {
                            stream.voiceMax = (int) captureSoundLevelInfo.soundLevel;
                            streamAdapter.notifyItemChanged(i, R.id.progress_bar_voice);
                        }
                    }
                }
            }
        }

        @Override
        public void onLiveEvent(int status, HashMap<String, String> info) {
            // Status 6 starts the 60-second reconnect countdown and status 4 cancels it. Other
            // statuses are ignored.
            if (status == 6) {
                startReconnectTimeout();
            } else if (status == 4) {
                cancelReconnectTimeout();
            }
        }

        @Override
        public void onRemoteMicStatusUpdate(String streamID, int status, int streamType) {
            String msg = "onRemoteMicStatusUpdate(),streamId=" + streamID + ",status=" + status;
            //更新麦位开关状态
            if (streamID.equals(streamId)) {
                // For the owner's stream, status 0 counts as mic open. With the avatar showing it
                // toggles the voice layout; with video showing it swaps the open and closed mic
                // tags.
                if (anchorAvatarLayout.getVisibility() == View.VISIBLE) {
                    //显示声音布局
                    setAnchorVoiceVisible(status == 0);
                } else {
                    if (status == 0) {
                        micTagOpenRelative.setVisibility(View.VISIBLE);
                        micTagCloseView.setVisibility(View.GONE);
                    } else {
                        micTagOpenRelative.setVisibility(View.GONE);
                        micTagCloseView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // For a seat stream, status 0 maps to "open" and anything else to "close". The
                // seat is redrawn with the mic-tag payload only.
                List<StreamBean> streams = streamAdapter != null ? streamAdapter.getLists() : null;
                if (streams != null) {
                    for (int i = 0; i < streams.size(); i++) {
                        StreamBean stream = streams.get(i);
                        if (streamID.equals(stream.getStreamSid())) {
                            stream.voiceStatus = (status == 0 ? "open" : "close");
                            streamAdapter.notifyItemChanged(i, R.id.rl_mic_tag_open);
                        }
                    }
                }
            }
        }

        @Override
        public void onRoomKickOut(int errorCode, String roomId) {
            //显示被踢的dialog
            if (streamController != null) {
                // Publishing stops before the dialog appears. Confirming it releases the engine
                // and finishes for a viewer, and shows the close screen for the host.
                streamController.stopPublishingStream();
            }
            loginOutDialog = ChatRoomLoginOutRoomDialogFragment.newInstance();
            loginOutDialog.show(getActivity().getSupportFragmentManager(), "");
            loginOutDialog.setOnConfirmListener(() -> {
                // The host's close screen gets only the cover. The stats are passed as empty
                // strings, which showAnchorInfo leaves unapplied.
                if (!isHost) {
                    releaseController();
                    getActivity().finish();
                } else {
                    //主播直接显示关播界面
                    showCloseDialog(anchorCover, "", "", "");
                }
            });
        }

        @Override
        public void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos) {
            // A null or empty batch is ignored. Otherwise each entry is checked against the
            // owner's stream and then against every seat.
            if (soundLevelInfos == null || soundLevelInfos.length == 0) {
                return;
            }
            List<StreamBean> streams = streamAdapter != null ? streamAdapter.getLists() : null;
            for (ZegoSoundLevelInfo soundLevelInfo : soundLevelInfos) {
                //主播的声浪
                if (soundLevelInfo.streamID.equals(streamId)) {
                    // Same mapping as the capture callback: 4 becomes 0, 40 becomes 60 and 120
                    // becomes 100.
                    int volume = (int) soundLevelInfo.soundLevel;
                    if (volume > 100) {
                        volume = 100;
                    } else if (volume < 5) {
                        volume = 0;
                    } else {
                        volume = volume + 20;
                    }
                    if (centerVoiceBar != null && centerVoiceBar.getVisibility() == View.VISIBLE) {
                        centerVoiceBar.setProgress(volume);
                    }
                    updateVoiceProgress(volume);
                }

                // Without an adapter list only the owner's stream is handled. The loop goes on to
                // the next entry.
                if (streams == null) {
                    continue;
                }

                // Every seat whose stream id matches is updated, not only the first, and each is
                // redrawn with the voice-bar payload.
                for (int i = 0; i < streams.size(); i++) {
                    StreamBean stream = streams.get(i);
                    if (soundLevelInfo.streamID.equals(stream.getStreamSid())) {
                        stream.voiceMax = (int) soundLevelInfo.soundLevel;
                        String msg = "onSoundLevelUpdate(),voice=" + stream.voiceMax;
                        streamAdapter.notifyItemChanged(i, R.id.progress_bar_voice);
                    }
                }
            }
        }

        /**
         * 流附加信息更新(摄像头开关)
         */
        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfoArray, String playerStreamList) {
            if (streamInfoArray != null) {
                String msg = "onStreamExtraInfoUpdated,size=" + streamInfoArray.length;
            }
            // Each entry's extra info is parsed as JSON with "streamId" and "event" keys. A
            // malformed entry or a missing key throws JSONException, which is printed, and that
            // entry is skipped.
            List<StreamBean> streams = streamAdapter.getLists();
            if (streamInfoArray != null) {
                for (int i = 0; i < streamInfoArray.length; i++) {
                    ZegoStreamInfo streamInfo = streamInfoArray[i];
                    if (!TextUtils.isEmpty(streamInfo.extraInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(streamInfo.extraInfo);
                            String streamSid = jsonObject.getString("streamId");
                            String event = jsonObject.getString("event");
                            // For a viewer, the owner's stream is rebound to previewView on every
                            // update. "cameraOn" switches to video with the mic tags over it, and
                            // any other event returns to the avatar view.
                            if (!isHost && streamSid.equals(streamId)) {
                                //播放主播视频流
                                streamController.updatePlayerView(streamId, previewView);
                                if ("cameraOn".equals(event)) {
                                    anchorAvatarLayout.setVisibility(View.INVISIBLE);
                                    micTagOpenParent.setVisibility(View.VISIBLE);
                                    micTagOpenRelative.setVisibility(View.VISIBLE);
                                    micTagOpenLayout.setVisibility(View.GONE);
                                } else {
                                    anchorAvatarLayout.setVisibility(View.VISIBLE);
                                    micTagOpenParent.setVisibility(View.GONE);
                                    micTagOpenRelative.setVisibility(View.INVISIBLE);
                                    micTagOpenLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (!TextUtils.isEmpty(streamSid) && !TextUtils.isEmpty(event)) {
                                // Other streams update only an occupied seat (micStatus not 0)
                                // with the same stream id. The first match ends the search.
                                for (int j = 0; j < streams.size(); j++) {
                                    StreamBean stream = streams.get(j);
                                    if (stream.micStatus != 0) {
                                        if (streamSid.equals(stream.getStreamSid()) && "cameraOn".equals(event)) {
                                            // Camera on sets cameraStatus 1 and raises the update
                                            // and first-frame flags before a full seat redraw;
                                            // camera off clears all three.
                                            stream.cameraStatus = 1;
                                            stream.isUpdateStream = true;
                                            stream.isFirstFrame = true;
                                            streamAdapter.notifyItemChanged(j);
                                            break;
                                        }
                                        if (streamSid.equals(stream.getStreamSid()) && "cameraOff".equals(event)) {
                                            stream.cameraStatus = 0;
                                            stream.isUpdateStream = false;
                                            stream.isFirstFrame = false;
                                            streamAdapter.notifyItemChanged(j);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onAVEngineStopped() {
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {
        }

        @Override
        public void onFirstFrameComing(String streamId) {
        }

        @Override
        public void onFrameTimeOut(String streamId) {
        }

        @Override
        public void onPlayFail(int errorCode, String flag, String id) {
        }

        @Override
        public void onPlayQualityUpdate(String streamId, int quality, double videoKBS, double audioKBS, double rtt, double pktLostRate) {
        }

        @Override
        public void onPlayStateUpdate(int errorCode, String streamId) {
        }

        @Override
        public void onPlaySuccess(String flag, String id) {
        }

        @Override
        public void onPublishFail(int errorCode) {
        }

        @Override
        public void onPublishQualityUpdate(String streamId, int quality, double videoKBS, double audioKBS) {
        }

        @Override
        public void onPublishStateUpdate(int state, String streamId, HashMap<String, Object> streamInfo) {
        }

        @Override
        public void onPublishSuccess(int publishState) {
        }

        @Override
        public void onRenderRemoteVideoFirstFrame(String streamId) {
        }

        @Override
        public void onRoomDisconnect(int errorCode, String roomId) {
        }

        @Override
        public void onRoomLoginFail(int errorCode, String roomId) {
        }

        @Override
        public void onStartMixStreamExConfigUpdate(int errorCode, ArrayList<String> curGroupZegoId) {
        }

        @Override
        public void onStopMixStreamExConfigUpdate(int errorCode, ArrayList<String> curGroupZegoId) {
        }

        @Override
        public void onStreamPlayed(String code, String streamId) {
        }

        @Override
        public void onStreamStoped(String code, String streamId) {
        }

        @Override
        public void onVideoSizeChangedTo(String streamId, int width, int height) {
        }
    };

    public ChatRoomMicController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * @param roomViewModel vm(房间信息)
     * @param isHost        是否为主播
     * @param anchorUid     主播的uid
     */
    public ChatRoomMicController(ControllerActivity activity, RoomViewModel roomViewModel, boolean isHost, int anchorUid, String roomId, boolean canApplyMic, int roomType) {
        // The host's roomId comes from the push_url preferences instead of the argument. The
        // engine is built and initialised at once, so streamController is usable before initViews.
        // A logged-in user joins with uid and nickname. Otherwise the current time in milliseconds
        // serves as both id and name.
        this(activity);
        this.roomViewModel = roomViewModel;
        this.isHost = isHost;
        this.anchorUid = anchorUid;
        this.canApplyMic = canApplyMic;
        this.roomType = roomType;
        if (isHost) {
            SharedPreferences sp = getContext().getSharedPreferences("push_url", Context.MODE_PRIVATE);
            this.roomId = sp.getString("room_id", "");
        } else {
            this.roomId = roomId;
        }
        streamController = new RoomStreamController(getContext(), zegoCallback, null, false, this.isHost, String.valueOf(this.roomId));
        if (UserManager.isLogin()) {
            streamController.initZegoSdk(Integer.toString(UserManager.getUid()), UserManager.getNickname());
        } else {
            streamController.initZegoSdk(String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
        }
        // setZegoSoundLevel gets 200, the same value recreateController passes. Beauty parameters
        // are applied only after the engine exists, and debug mode is enabled outside release
        // builds.
        streamController.setZegoSoundLevel(200);
        applyBeautyParams();
        if (!BaseApplication.isRelease()) {
            streamController.setZegoDebug(true);
        }
    }

    @Override
    public void showFollowSuccess() {
        ToastUtil.show("关注成功");
    }

    @Override
    public void showSwitchSeatSuccess() {
        ToastUtil.show("换位成功");
    }

    /**
     * 连麦提示弹窗10秒后自动消失
     */
    private void startHidePopupTimer() {
        // One-shot ten-second timer with no tick work. Any exception thrown while dismissing the
        // popup is printed and swallowed.
        new CountDownTimer(10 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    if (micPopup != null && micPopup.isShowing()) {
                        micPopup.dismiss();
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 取消表情计时
     */
    private void cancelExpressionTimers() {
        // Called before each new owner expression, so a running hide timer from an earlier
        // expression cannot hide the new one early.
        if (expressionTimer != null) {
            expressionTimer.cancel();
            expressionTimer = null;
        }

        if (expressionResultTimer != null) {
            expressionResultTimer.cancel();
            expressionResultTimer = null;
        }
    }

    /**
     * 开关摄像头
     */
    private void toggleCamera() {
        // Flips cameraOn, updates the bottom button and reports the new state with type 2, the
        // type the other camera reports use. Only then are the engine and views changed.
        if (cameraOn) {
            cameraOn = false;
        } else {
            cameraOn = true;
        }
        if (cameraButton != null) {
            cameraButton.setBackgroundResource(cameraOn ? R.drawable.icon_chatroom_bottom_menu_camera
                    : R.drawable.icon_chatroom_bottom_menu_camera_close);
        }
        //上报服务器状态
        if (presenter != null) {
            presenter.reportDeviceStatus(String.valueOf(anchorUid), roomId, cameraOn ? "open" : "close", 2);
        }
        // Host branch. Camera on opens the engine camera with preview, hides the avatar and the
        // centre voice layout, and shows the flip control and the mic tag over the video. Camera
        // off reverses this. Either way the new state goes into the stream extra info, so viewers
        // switch modes in onStreamExtraInfoUpdated.
        if (isHost) {
            if (cameraOn) {
                streamController.setCameraOpen(true);
                streamController.setDisplayPreview(previewView);
                anchorAvatarLayout.setVisibility(View.INVISIBLE);
                cameraAddView.setOnClickListener(this);
                cameraAddView.setVisibility(View.VISIBLE);
                micTagOpenParent.setVisibility(View.VISIBLE);
                centerVoiceLayout.setVisibility(View.GONE);
            } else {
                streamController.setCameraOpen(false);
                anchorAvatarLayout.setVisibility(View.VISIBLE);
                cameraAddView.setOnClickListener(null);
                cameraAddView.setVisibility(View.INVISIBLE);
                micTagOpenParent.setVisibility(View.GONE);
                centerVoiceLayout.setVisibility(View.VISIBLE);
            }
            //标识开启视频
            streamController.updateStreamExtraInfo(streamId, cameraOn);
        } else if (micStatus == 2) {   //麦上才能开摄像头
            // A seated viewer updates only their own seat bean and publishes the change through
            // the stream extra info. A viewer not on a seat changes only the flag and the button.
            List<StreamBean> streamList = streamAdapter.getLists();
            for (int i = 0; i < streamList.size(); i++) {
                StreamBean stream = streamList.get(i);
                if (stream.getUid() == UserManager.getUid()) {
                    stream.cameraStatus = cameraOn ? 1 : 0;
                    streamController.updateStreamExtraInfo(stream.getStreamSid(), cameraOn);
                    streamAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * 建立主播画面的占位,主播开始推流预览
     */
    private void setupPreviewView() {
        // Any previous child is removed before a full-size SurfaceView is added, so repeated setup
        // through recreateController does not stack surfaces.
        surfaceContainer = (FrameRadioLayout) findView(R.id.surfaceView_achor);
        if (surfaceContainer != null) {
            surfaceContainer.removeAllViews();
            previewView = new SurfaceView(getContext());
            previewView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            surfaceContainer.addView(previewView);
        }
        // Host path. It reads stream_sid and room_id from the push_url preferences, reports camera
        // (type 2) and mic (type 1) as open, and opens both before publishing starts. The preview
        // is then bound and the avatar hidden, so the host starts in video mode.
        if (isHost) {
            cameraOn = true;
            SharedPreferences sp = getContext().getSharedPreferences("push_url", Context.MODE_PRIVATE);
            streamId = sp.getString("stream_sid", "");
            String pushRoomId = sp.getString("room_id", "");
            if (cameraButton != null) {
                cameraButton.setBackgroundResource(R.drawable.icon_chatroom_bottom_menu_camera);
            }
            if (presenter != null) {
                presenter.reportDeviceStatus(String.valueOf(anchorUid), roomId, cameraOn ? "open" : "close", 2);
                presenter.reportDeviceStatus(String.valueOf(anchorUid), roomId, "open", 1);
            }
            streamController.setCameraOpen(true);
            streamController.setMicOpen(true);
            streamController.startPublishStreaming(pushRoomId, streamId, "");
            streamController.setDisplayPreview(previewView);
            anchorAvatarLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化主播view
     */
    private void bindAnchorViews() {
        // The host gets the flip-camera control and the mic tag and never sees the follow button
        // or the no-play hint. A viewer sees follow only when not already following, and sees the
        // hint while applying is not allowed.
        if (isHost) {
            cameraAddView.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.INVISIBLE);
            noPlayHintView.setVisibility(View.INVISIBLE);
            cameraAddView.setOnClickListener(this);
            micTagOpenParent.setVisibility(View.VISIBLE);
        } else {
            cameraAddView.setVisibility(View.INVISIBLE);
            if (UserManager.isFollowing(String.valueOf(anchorUid))) {
                followButton.setVisibility(View.INVISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                followButton.setOnClickListener(this);
            }

            if (!canApplyMic) {
                noPlayHintView.setVisibility(View.VISIBLE);
            } else {
                noPlayHintView.setVisibility(View.INVISIBLE);
            }
        }

        //主播头像展示
        roomViewModel.getRoomInfo().observe(getActivity(), roomInfo -> {
            // Runs on each room-info change while the activity is started. Every call to
            // bindAnchorViews registers another such observer.
            this.roomInfo = roomInfo;
            if (this.roomInfo != null && this.roomInfo.user != null) {
                User user = this.roomInfo.user;
                if (anchorIconView != null) {
                    // The blurred background falls back to the no-play image when the portrait
                    // fails to load; the centre avatar uses the default voice image.
                    anchorIconView.setImageErrorHolder(R.drawable.icon_chat_room_no_play);
                    anchorIconView.setImageURI(Uri.parse(user.getPortrait()));
                    ImageLoader.loadImage(user.getPortrait(), R.drawable.module_live_room_voice_dafualt_img, centerAnchorAvatarView);
                }
            }

            if (this.roomInfo != null && this.roomInfo.sevenpLiving != null &&
                    this.roomInfo.sevenpLiving.getStream_list() != null
                    && this.roomInfo.sevenpLiving.getStream_list().size() > 0) {
                // The first entry of the room's stream list is cast to StreamBean, and its
                // starmove is shown as the owner's diamond count.
                StreamBean sb = (StreamBean) this.roomInfo.sevenpLiving.getStream_list().get(0);
                if (sb != null) {
                    diamondNumView.setText(String.valueOf(sb.starmove));
                }
            }
        });

    }

    //构建完streamController后设置美颜参数
    private void applyBeautyParams() {
        // Pushes every stored beauty parameter to the engine and skips null groups and null
        // entries. Each value is converted by getBeautyValue first.
        ArrayList<ArrayList<BeautyParam>> beautyParams = BeautyParamManager.getBeautyParams();
        if (beautyParams != null) {
            for (int i = 0; i < beautyParams.size(); i++) {
                if (beautyParams.get(i) != null) {
                    for (int j = 0; j < beautyParams.get(i).size(); j++) {
                        if (beautyParams.get(i).get(j) != null) {
                            BeautyParam beauty = beautyParams.get(i).get(j);
                            streamController.setSMBeautyParam(beauty.type, getBeautyValue(beauty));
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化底部状态
     */
    private void updateBottomMenu() {
        // The buttons are looked up here if initViews has not set them. The host shows camera and
        // mic and hides the game menu's default items; viewers get the reverse.
        if (cameraButton == null) {
            cameraButton = (ImageButton) findView(R.id.ib_bottom_camera);
        }
        if (micButton == null) {
            micButton = (ImageButton) findView(R.id.ib_bottom_mike);
        }
        if (isHost) {
            if (cameraButton != null) {
                cameraButton.setVisibility(View.VISIBLE);
            }
            if (micButton != null) {
                micButton.setVisibility(View.VISIBLE);
            }
            GameOrRecreationContract.GameOrRecreationMenu menu = getController(GameOrRecreationContract.GameOrRecreationMenu.class);
            if (menu != null) {
                menu.setDefaultItemsVisible(false);
            }
        } else {
            if (cameraButton != null) {
                cameraButton.setVisibility(View.GONE);
            }
            if(micButton != null) {
                micButton.setVisibility(View.GONE);
            }
            GameOrRecreationContract.GameOrRecreationMenu menu = getController(GameOrRecreationContract.GameOrRecreationMenu.class);
            if (menu != null) {
                menu.setDefaultItemsVisible(true);
            }
        }
    }

    //给麦位填充占位
    private void fillPlaceholderStreams() {
        // The uid -1 marks an untouched seat; seats vacated by a move are set to 0 instead. The
        // adapter is cleared before it takes the list, so every setup starts with six empty seats.
        StreamBean stream;
        streamList.clear();
        for (int i = 0; i < 6; i++) {
            stream = new StreamBean();
            stream.setUid(-1);
            streamList.add(stream);
        }
        streamAdapter.clear();
        streamAdapter.modifyData(streamList);
    }

    //密码房先验证密码,否则直接请求麦位流
    private void requestRoomPassword() {
        // A viewer in a type 1 room must pass the password first. onRoomEntered then sets roomType
        // to 0 and calls this again, which takes the stream-loading branch.
        if (!isHost && roomType == 1) { //需输入房间密码,才能访问流地址
            roomPwd = "";
            roomPwdDialog = LiveRoomPwdHintFragmentDialog.newInstance();
            roomPwdDialog.show(getActivity().getSupportFragmentManager(), "");
            roomPwdDialog.setOnPwdListener(new LiveRoomPwdHintFragmentDialog.OnPwdListener() {
                @Override
                public void onConfirm(String pwd) {
                    //点击确定后验证密码
                    if (presenter != null) {
                        // The presenter checks the password; on success it reaches this view
                        // through onRoomEntered.
                        presenter.checkRoomPwd(String.valueOf(anchorUid), pwd);
                    }
                }

                @Override
                public void onClose() {
                    //密码未验证通过时直接退出
                    if (TextUtils.isEmpty(roomPwd)) {
                        // Closing the dialog before any password was accepted leaves the room.
                        getActivity().finish();
                    }
                }
            });
        } else {
            // The presenter loads the stream list. Seats can only be filled because
            // fillPlaceholderStreams has already run in the setup sequence.
            if (presenter != null) {
                presenter.loadStreams();
            }
            roomViewModel.getRoomInfo().observe(getActivity(), roomInfo -> {
                this.roomInfo = roomInfo;
                // The reminder is scheduled once, for viewers, when the room reports fewer than
                // six streams.
                if (this.roomInfo != null && this.roomInfo.sevenpLiving != null &&
                        this.roomInfo.sevenpLiving.getStream_list() != null
                        && this.roomInfo.sevenpLiving.getStream_list().size() < 6
                        && !isHost && !remindShown) {
                    scheduleRemindTip();
                    remindShown = true;
                }

            });

        }
    }

    /**
     * 非连麦状态更新的提示
     */
    private void updateNoPlayHint() {
        // When applying becomes impossible the hint is shown and any open reminder popup is
        // dismissed. When applying is allowed the hint is hidden.
        if (!canApplyMic && noPlayHintView != null && noPlayHintView.getVisibility() != View.VISIBLE) {
            noPlayHintView.setVisibility(View.VISIBLE);
            if (micPopup != null && micPopup.isShowing()) {
                micPopup.dismiss();
            }
            return;
        }
        if (canApplyMic && noPlayHintView != null) {
            noPlayHintView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 摄像头开着则关闭,否则打开美颜面板
     */
    private void toggleCameraOrBeauty() {
        // A camera that is on is turned off at once. When it is off, the beauty panel opens; its
        // callbacks from initViews open the preview and later call toggleCamera.
        if (cameraOn) {
            toggleCamera();
        } else if (beautyPanel != null) {
            beautyPanel.prepare();
            beautyPanel.showPanel();
        }
    }

    /**
     * 退出聊天室
     */
    private void exitChatRoom() {
        // A viewer not on a seat leaves at once. Playback of the owner and every seat stops and
        // the engine is destroyed before release. The host or a seated viewer must confirm first.
        if (!isHost && micStatus != 2) {
            //未上麦的观众直接退出
            if (streamController != null) {
                if (!isHost) {
                    streamController.stopPlayStream(streamId);
                }
                for (StreamBean stream : streamAdapter.getLists()) {
                    if (!TextUtils.isEmpty(stream.getStreamSid())) {
                        streamController.stopPlayStream(stream.getStreamSid());
                    }
                }
                streamController.destroyZegoSdk();
            }
            releaseController();
            getActivity().finish();
        } else {
            ChatRoomLeaveMicFragment fragment = ChatRoomLeaveMicFragment.newInstance();
            fragment.show(getActivity().getSupportFragmentManager(), "");
            fragment.setLeaveMicListener(new ChatRoomLeaveMicFragment.LeaveMicListener() {
                @Override
                public void onConfirm() {
                    // On confirm, the host stops publishing and a viewer stops the owner's
                    // playback; both stop every seat playback. The host then sees the close screen
                    // with zero stats shown as blank, so liveDuration 0 gives an empty time. A
                    // viewer releases and finishes.
                    fragment.dismissAllowingStateLoss();
                    if (streamController != null) {
                        if (!isHost) {
                            streamController.stopPlayStream(streamId);
                        } else {
                            streamController.stopPublishingStream();
                        }
                        for (StreamBean stream : streamAdapter.getLists()) {
                            if (!TextUtils.isEmpty(stream.getStreamSid())) {
                                streamController.stopPlayStream(stream.getStreamSid());
                            }
                        }
                    }
                    if (isHost) {
                        //关播
                        showCloseDialog(anchorCover, viewCount == 0 ? "" : String.valueOf(viewCount), incStarmove == 0 ? "" : String.valueOf(incStarmove), liveDuration != 0 ? DateUtils.formatDuration(liveDuration) : "");
                    } else {
                        releaseController();
                        getActivity().finish();
                    }

                }

                @Override
                public void onCancel() {
                    fragment.dismissAllowingStateLoss();
                }
            });
        }
    }

    /**
     * 更新连麦按钮的标题
     *
     * @param micStatus 状态
     * @param odd       申请人数
     */
    private void updateMicTitle(int micStatus, int odd) {
        // The micStatus parameter hides the field. onMicUserCount passes 0, but only the host
        // branch runs for it and that branch does not read the status.
        if (isHost) {
            micTitleView.setText("连麦管理");
            // For odd 3 the text is 3人申请. The span up to and including 人 (indices 0 to 1) gets
            // #FF2A5E and the rest gets #999999. With larger counts the split still falls just
            // after 人.
            String oddStr = String.format("%s人申请", odd);
            SpannableString span = new SpannableString(oddStr);
            ForegroundColorSpan oddSpan = new ForegroundColorSpan(Color.parseColor("#FF2A5E"));
            ForegroundColorSpan humanSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            span.setSpan(oddSpan, 0, oddStr.indexOf("人") + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(humanSpan, oddStr.indexOf("人") + 1, oddStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            micContentView.setText(span);
            micTitleView.setTextColor(getContext().getResources().getColor(R.color.module_live_room_color_6F72F2));
            rlMicManagerLayout.setBackgroundResource(R.drawable.bg_chat_room_mic_manager_new);
            micTitleView.setVisibility(View.VISIBLE);
            micContentView.setVisibility(View.VISIBLE);
        } else if (!isHost && !canApplyMic) {
            //未开播不能申请
            micTitleView.setVisibility(View.VISIBLE);
            micContentView.setVisibility(View.VISIBLE);
            micTitleView.setText("申请聊天");
            micContentView.setTextColor(getContext().getResources().getColor(R.color.color_grey_999999));
            micContentView.setText("暂不能申请");
            micTitleView.setTextColor(getContext().getResources().getColor(R.color.module_live_room_color_6F72F2));
            rlMicManagerLayout.setBackgroundResource(R.drawable.bg_chat_room_mic_manager_new);
        } else if (!isHost && canApplyMic) {
            //开播以后
            switch (micStatus) {
                // Applying: only the title is shown, without a hint line.
                case 1: //已申请
                    micTitleView.setText("已申请");
                    rlMicManagerLayout.setBackgroundResource(R.drawable.bg_chat_room_mic_manager_new);
                    micTitleView.setTextColor(getContext().getResources().getColor(R.color.module_live_room_color_6F72F2));
                    micTitleView.setVisibility(View.VISIBLE);
                    micContentView.setVisibility(View.GONE);
                    break;
                case 0: //未申请
                    micTitleView.setVisibility(View.VISIBLE);
                    micContentView.setVisibility(View.VISIBLE);
                    micTitleView.setText("申请聊天");
                    rlMicManagerLayout.setBackgroundResource(R.drawable.bg_chat_room_mic_manager_new);
                    micTitleView.setTextColor(getContext().getResources().getColor(R.color.module_live_room_color_6F72F2));
                    micContentView.setText("免费聊天");
                    break;
                // On a seat the button switches to the alternate background and the
                // #FF2A5E-coloured title, and the hint line is hidden.
                case 2: //麦上
                    micTitleView.setText("结束连麦");
                    rlMicManagerLayout.setBackgroundResource(R.drawable.bg_chat_room_mic_manager_new_f);
                    micTitleView.setTextColor(getContext().getResources().getColor(R.color.module_live_room_color_FF2A5E));
                    micTitleView.setVisibility(View.VISIBLE);
                    micContentView.setVisibility(View.GONE);

                    break;
            }
        }
    }

    @Override
    public boolean hasPlayWith(int uid) {
        // Seat lookup by uid. Placeholders hold -1 and vacated seats hold 0, so those values also
        // match while such seats exist.
        return isUidOnMic(uid);
    }

    @Override
    public String getPullUrl() {
        // Returns streamId, the owner's stream id. It is empty until setupPreviewView or
        // startPlayAnchor sets it.
        return streamId;
    }

    @Override
    public boolean isUidOnMic(int uid) {
        return findPositionByUid(uid) != -1;
    }

    /**
     * 把美颜参数换算为强度值,可为负的参数先平移再折半
     */
    public float getBeautyValue(BeautyParam beautyParam) {
        // Progress is divided by 100, so 80 gives 0.8. When the minimum is negative, progress is
        // raised by 100 and halved in integer arithmetic first: -40 becomes 60, then 30, giving
        // 0.30; 50 becomes 150, then 75, giving 0.75.
        int progress = beautyParam.progress;
        float value = progress / 100.0F;
        if (beautyParam.minValue < 0.0F) {
            progress += 100;
            value = progress / 2 / 100.0F;
        }
        return value;
    }

    /**
     * 抱麦后3秒内未上麦则提示失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MicHoldEvent event) {
        // The failure toast fires after three seconds unless an open-mic message for event.uid
        // cancels it first. A second task drops the map entry after 3.5 seconds, so a later
        // open-mic message for that uid shows no success toast.
        Runnable hoodRunnable = new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("抱麦失败");
            }
        };
        if (handler != null) {
            handler.postDelayed(hoodRunnable, 3000);
            handler.postDelayed(() -> {
                if (pendingRunnables != null) {
                    pendingRunnables.remove(Integer.valueOf(event.uid));
                }
            }, 3500);
        }
        // The map entry is stored even when handler is null; in that case nothing was posted and
        // there is nothing to cancel.
        if (pendingRunnables != null)
            pendingRunnables.put(event.uid, hoodRunnable);
    }

    private void showUserCard(User user, boolean isHost) {
        // The card is shown by the gift controller, which receives the current seat list as well.
        // Nothing happens if that controller or the list is missing.
        LogUtil.debug("点击主播", new Object[0]);
        GiftBagListNew.GiftUserCardListener gift = getController(GiftBagListNew.GiftUserCardListener.class);
        if (gift != null) {
            if (streamAdapter != null && streamAdapter.getLists() != null) {
                gift.onShowUserCard(user, streamAdapter.getLists(), isHost);
            }
        }
    }

    /**
     * 重建推拉流控制器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvent roomEvent) {
        // Fired through EventBus; rebuilds the engine and reruns the full view setup.
        recreateController();
    }


    @Override
    protected void initPresenterAndEvents() {
        super.initPresenterAndEvents();
        // Registration here is undone in unregisterEvents; the three onEvent handlers run on the
        // main thread.
        EventBus.getDefault().register(this);
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void initViews() {
        // Only looks up views and wires listeners. Seat data, preview and stream loading are set
        // up by onViewDestroyed.
        closeView = findView(R.id.close_play_popup_view);
        closeAnchorAvatarView = (CircleImageView) findView(R.id.anchor_avatar);
        heatView = (TextView) findView(R.id.heat);
        diamondView = (TextView) findView(R.id.get_diamond);
        liveTimeView = (TextView) findView(R.id.live_time);
        backMainButton = (Button) findView(R.id.back_main_page);
        loadingBgView = (BlurImageView) findView(R.id.loading_bg_view);
        rlMicManagerLayout = (RelativeLayout) findView(R.id.rl_mic_manager);
        followButton = (Button) findView(R.id.btn_follow);
        cameraAddView = (ImageView) findView(R.id.camera_add);
        anchorIconView = (BlurImageView) findView(R.id.iv_anchor_icon);
        topAnchorLayout = (RelativeLayout) findView(R.id.rl_chat_top_achor);
        anchorAvatarLayout = (FrameRadioLayout) findView(R.id.fl_anchor_avatar);
        noPlayHintView = (TextView) findView(R.id.txt_holder_no_play);
        diamondNumView = (TextView) findView(R.id.homeowners_diamond_num);

        centerAnchorAvatarView = (CircleImageView) findView(R.id.circle_img_anchor_avatar_center);
        centerLayerAvatarView = (CircleImageView) findView(R.id.circle_img_anchor_avatar_center_layer);
        voiceWave1View = (ImageView) findView(R.id.img_anchor_voice_center_wave1);
        voiceWave2View = (ImageView) findView(R.id.img_anchor_voice_center_wave2);
        micTagOpenLayout = (RelativeLayout) findView(R.id.rl_anchor_voice_mic_tag_open);
        centerVoiceProgress = (ProgressBar) findView(R.id.progress_bar_anchor__center_voice);
        centerVoiceLayout = (FrameLayout) findView(R.id.fl_anchor_center_voice);

        centerExpressionLayout = (FrameLayout) findView(R.id.fl_anchor_center_expression);
        anchorExpressionView = (ImageView) findView(R.id.iv_anchor_expression);

        micTagOpenParent = (FrameLayout) findView(R.id.fl_anchor_mic_tag_open_parent);
        micTagOpenRelative = (RelativeLayout) findView(R.id.rl_anchor_mic_tag_open);
        micTagCloseView = (ImageView) findView(R.id.img_anchor_mic_tag_close);

        centerVoiceBar = (ProgressBar) findView(R.id.progress_bar_anchor_voice);

        micTitleView = (TextView) findView(R.id.txt_mic_manager_tag_title);
        micContentView = (TextView) findView(R.id.txt_mic_manager_tag_content);
        // The presenter is created here, so presenter calls made before initViews are skipped by
        // their null checks.
        presenter = new ChatRoomStreamPresenter(this, roomViewModel);

        leaveMicButton = (ImageButton) findView(R.id.ib_bottom_leave_mic);
        cameraButton = (ImageButton) findView(R.id.ib_bottom_camera);
        micButton = (ImageButton) findView(R.id.ib_bottom_mike);
        // A three-column grid, so the six seats form two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        streamRecyclerView = (RecyclerView) findView(R.id.recycler_view_stream);
        streamRecyclerView.setLayoutManager(layoutManager);
        streamAdapter = new ChatRoomStreamAdapter(getContext());
        streamRecyclerView.setAdapter(streamAdapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) streamRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);//关闭麦位局部刷新时的变更动画
        streamAdapter.setOnStreamActionListener(streamAdapterListener);
        findView(R.id.iv_float_close).setOnClickListener(this);
        rlMicManagerLayout.setOnClickListener(this);

        if (roomType != 1) { //如果不是密码房间去掉底层海报图
            loadingBgView.setVisibility(View.GONE);
        }

        if (followButton != null) {
            followButton.setOnClickListener(this);
        }
        if (cameraAddView != null) {
            cameraAddView.setOnClickListener(this);
        }
        // The top anchor area opens the owner's user card through onClick.
        if (topAnchorLayout != null) topAnchorLayout.setOnClickListener(this::onClick);
        // Initial text only. For the host, onMicUserCount later replaces the count with the real
        // applicant total.
        if (isHost) {
            micTitleView.setText("连麦管理");
            micContentView.setText("2人申请");
        } else {
            micTitleView.setText("申请聊天");
            micContentView.setText("免费聊天");
        }

        // The panel is anchored to the camera button and kept across repeated initViews calls.
        if (beautyPanel == null) {
            beautyPanel = new BeautyPanel(getContext(), cameraButton);
        }
        // Slider changes go straight to the engine, not through getBeautyValue.
        beautyPanel.setOnBeautyParamChangeListener((paramType, value) -> {
            String msg = "type =" + paramType + "   value =" + value;
            streamController.setSMBeautyParam(paramType, value);
        });

        // The panel is filled from the manager's panel parameters, while the engine was set from
        // getBeautyParams in applyBeautyParams.
        beautyPanel.setBeautyParams(BeautyParamManager.getPanelParams());

        beautyPanel.setOnOptionChangeListener((supportSR, supportEarPhoneBack) -> {});

        beautyPanel.setOnFilterChangeListener(typeFilter -> {
            String msg = "typeFilter == " + typeFilter;
            streamController.setFilterType(typeFilter);
        });

        beautyPanel.setOnPanelActionListener(new BeautyPanel.PanelCallback() {

            @Override
            public void onCloseCamera() {
                // Closing from the panel hides it, frees its preview and then flips cameraOn
                // through toggleCamera, which reports and redraws.
                if (beautyPanel != null) {
                    beautyPanel.dismiss();
                    beautyPanel.releasePreview();
                }
                toggleCamera();
            }

            @Override
            public void onSwitchFrontCamera() {
                if (streamController != null) {
                    streamController.setFrontCam();
                }
            }

            @Override
            public void onPreviewContainerReady(FrameLayout surfaceView) {
                // Each ready container gets a new full-size SurfaceView. The camera is opened
                // first and the engine preview is moved into it.
                if (surfaceView == null) {
                    return;
                }
                if (streamController != null) {
                    streamController.setCameraOpen(true);
                    SurfaceView previewView = new SurfaceView(getContext());
                    previewView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    surfaceView.addView(previewView);
                    streamController.setDisplayPreview(previewView);
                }
            }
        });

        // Registers the @CallHandlerMethod message handlers; unregisterEvents removes the
        // registration.
        SocketEventBus.getInstance().register(this);
    }

    @Override
    public void showApplySuccess() {
        ToastUtil.show("申请聊天成功");
        // Marks the local user as applying, matching the state the ChatRoomApply handler sets for
        // the same user.
        micStatus = 1;
    }


    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public void unregisterEvents() {
        // Removes both the EventBus and the socket registrations made in initPresenterAndEvents
        // and initViews.
        super.unregisterEvents();
        EventBus.getDefault().unregister(this);
        SocketEventBus.getInstance().unregister(this);
    }

    public void onViewDestroyed() {
        // Pending presenter requests are cleared first, so replies from an older setup do not land
        // on the rebuilt views.
        if (presenter != null) {
            presenter.clearRequests();
        }
        // Fixed order: anchor views, request title, preview and publish, bottom menu, six
        // placeholders, then password or stream load. The placeholders must exist before streams
        // arrive, because placeStreamOnMic fills existing slots only.
        bindAnchorViews();
        updateMicTitle(micStatus, 0);
        setupPreviewView();
        updateBottomMenu();
        fillPlaceholderStreams();
        requestRoomPassword();
        // The host also requests the applicant list, so the request button shows a real count.
        if (isHost) {
            if (presenter != null) {
                presenter.loadMicUsers(String.valueOf(anchorUid), roomId, 1, 10);
            }
        }
    }

    /**
     * 释放并重建流控制器
     */
    public void recreateController() {
        // Nothing is rebuilt once releaseController has set the engine to null. Otherwise the
        // engine setup repeats the constructor's steps and then reruns the full view setup through
        // onViewDestroyed.
        if (presenter != null)
            presenter.clearRequests();
        if (streamController != null) {
            streamController.release();
            streamController = new RoomStreamController(getContext(), zegoCallback, null, false, isHost, String.valueOf(roomId));
            if (UserManager.isLogin()) {
                streamController.initZegoSdk(Integer.toString(UserManager.getUid()), UserManager.getNickname());
            } else {
                streamController.initZegoSdk(String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
            }
            streamController.setZegoSoundLevel(200);
            applyBeautyParams();
            if (!BaseApplication.isRelease()) {
                streamController.setZegoDebug(true);
            }
            onViewDestroyed();
        }
    }

    /**
     * 是否显示主播语音布局
     *
     * @param visible
     */
    public void setAnchorVoiceVisible(boolean visible) {
        // Showing reveals only the avatar layer and the mic tag; the rings appear later on the
        // first non-zero level. Hiding also hides the rings and clears voiceVisible, so the next
        // sound restarts the animation.
        if (visible) {
            if (centerLayerAvatarView != null)
                centerLayerAvatarView.setVisibility(View.VISIBLE);
            if (micTagOpenLayout != null)
                micTagOpenLayout.setVisibility(View.VISIBLE);
        } else {
            if (centerLayerAvatarView != null)
                centerLayerAvatarView.setVisibility(View.GONE);
            if (micTagOpenLayout != null)
                micTagOpenLayout.setVisibility(View.GONE);
            if (voiceWave1View != null && voiceWave2View != null) {
                voiceWave1View.setVisibility(View.GONE);
                voiceWave2View.setVisibility(View.GONE);
            }
            voiceVisible = false;
        }
    }

    @Override
    public List<StreamBean> getStreamList() {
        // Returns the adapter's live list, not a copy, so changes by callers show up in the seats.
        if (streamAdapter != null && streamAdapter.getLists() != null) {
            return streamAdapter.getLists();
        }
        return new ArrayList<StreamBean>();
    }

    public void releaseController() {
        // The handler cleanup runs only when an engine exists, so only the first call cancels the
        // reconnect task and every pending hold toast before handler is set to null. The adapter
        // is released on every call.
        if (streamController != null) {
            streamController.release();
            streamController = null;
            if (handler != null)
                handler.removeCallbacks(reconnectRunnable);
            if (pendingRunnables != null) {
                //清除抱麦队列
                for (Map.Entry<Integer, Runnable> entry : pendingRunnables.entrySet()) {
                    handler.removeCallbacks(entry.getValue());
                }
                pendingRunnables.clear();
            }
            handler = null;
        }
        if (streamAdapter != null)
            streamAdapter.release();
    }

    @SuppressLint("CheckResult")
    public void requestCameraPermission() {
        // Real-name verification comes first. Unverified users get a dialog whose confirm leads to
        // goBindPhone, and the camera is not touched.
        if (!UserManager.isRealNameVerified()) {
            ChatRoomUserRealNameAutherDialogFragment fragment = ChatRoomUserRealNameAutherDialogFragment.newInstance();
            fragment.show(getActivity().getSupportFragmentManager(), "");
            fragment.setRealNameListener(new ChatRoomUserRealNameAutherDialogFragment.RealNameListener() {
                @Override
                public void onConfirm() {
                    fragment.dismissAllowingStateLoss();
                    goBindPhone();
                }

                @Override
                public void onCancel() {
                    fragment.dismissAllowingStateLoss();
                }
            });
            return;
        }
        if (!cameraOn) {
            // Turning on needs both camera and audio permission. A denial and a request error both
            // show the same toast.
            new RxPermissions(getActivity()).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe((Consumer<Boolean>) granted -> {
                if (granted) {
                    toggleCameraOrBeauty();
                } else {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.camera_permission_denied));
                }
            }, (Consumer<Throwable>) throwable -> {
                ToastUtil.showToast(getActivity(), getActivity().getString(R.string.camera_permission_denied));
            });

            //开启摄像头
            LogEventModel logHostOpenEventModel = new LogEventModel();
            logHostOpenEventModel.new_flag = 1;
            logHostOpenEventModel.type = "s";
            logHostOpenEventModel.evid = 19000;
            logHostOpenEventModel.evname = "chat_room";
            logHostOpenEventModel.block = "chat_room_page";
            logHostOpenEventModel.zone = "bottom";
            logHostOpenEventModel.carrier = "camera";
            logHostOpenEventModel.action = "click";
            logHostOpenEventModel.verify = "19000_010";
            // extra "1" records turning the camera on and "2" turning it off, under the same
            // verify code.
            logHostOpenEventModel.extra = "1";
            logHostOpenEventModel.rid = roomViewModel.getRoomId() + "";
            AnalyticsManager.getInstance().trackModel(logHostOpenEventModel);
        } else {
            //关闭摄像头
            toggleCameraOrBeauty();
            LogEventModel logHostCloseEventModel = new LogEventModel();
            logHostCloseEventModel.new_flag = 1;
            logHostCloseEventModel.type = "s";
            logHostCloseEventModel.evid = 19000;
            logHostCloseEventModel.evname = "chat_room";
            logHostCloseEventModel.block = "chat_room_page";
            logHostCloseEventModel.zone = "bottom";
            logHostCloseEventModel.carrier = "camera";
            logHostCloseEventModel.action = "click";
            logHostCloseEventModel.verify = "19000_010";
            logHostCloseEventModel.extra = "2";
            logHostCloseEventModel.rid = roomViewModel.getRoomId() + "";
            AnalyticsManager.getInstance().trackModel(logHostCloseEventModel);
        }

    }

    public void toggleMic() {
        //开关麦克风
        if (micOn) {
            // The flag flips before anything else; the button, the engine mic and the type 1
            // report all follow the new value.
            micOn = false;
        } else {
            micOn = true;
        }
        if (micButton != null) {
            micButton.setBackgroundResource(micOn ? R.drawable.icon_chatroom_bottom_menu_voice : R.drawable.icon_chatroom_bottom_menu_voice_close);
        }
        streamController.setMicOpen(micOn);
        if (presenter != null) {
            presenter.reportDeviceStatus(String.valueOf(anchorUid), roomId, micOn ? "open" : "close", 1);
        }

        // The host swaps the mic tags and shows or hides the voice layout. A viewer updates only
        // their own seat's voiceStatus with the mic-tag payload, and only when the viewer is on a
        // seat.
        if (isHost) {
            if (micOn) {
                micTagOpenRelative.setVisibility(View.VISIBLE);
                micTagCloseView.setVisibility(View.GONE);
            } else {
                micTagOpenRelative.setVisibility(View.GONE);
                micTagCloseView.setVisibility(View.VISIBLE);
            }
            setAnchorVoiceVisible(micOn);
        } else {
            int position = findPositionByUid(UserManager.getUid());
            if (position != -1 && streamAdapter != null) {
                StreamBean stream = streamAdapter.getLists().get(position);
                stream.voiceStatus = micOn ? "open" : "close";
                streamAdapter.notifyItemChanged(position, R.id.rl_mic_tag_open);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // A closed room finishes at once; otherwise exitChatRoom decides. Both paths return true,
        // so the back press is always consumed here.
        if (roomClosed) {
            releaseController();
            getActivity().finish();
            return true;
        }
        exitChatRoom();
        return true;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The host opens the link manager. A viewer must have applying allowed and be logged in,
        // and micStatus then chooses between apply, cancel-apply confirmation and ending the link.
        if (viewId == R.id.rl_mic_manager) { //连麦管理
            if (isHost) {
                linkManagerDialog = ChatRoomLinkManagerDialogFragment.newInstance(String.valueOf(anchorUid), String.valueOf(roomId), roomId);
                linkManagerDialog.show(getActivity().getSupportFragmentManager(), "");

            } else {
                if (!canApplyMic) {
                    ToastUtil.show("需房主开播才能申请聊天");
                    return;
                }
                if (!UserManager.isLogin()) {
                    ARouter.getInstance().build("/login/phone/on").navigation(getActivity(), LOGIN_REQUEST_CODE);
                    return;
                }
                if (micStatus == 0) {
                    //申请连麦
                    presenter.applyMic(String.valueOf(anchorUid), String.valueOf(roomId), 1);
                } else if (micStatus == 1) {
                    //弹出取消申请
                    ChatRoomCancelApplyMicDialogFragment fragment = ChatRoomCancelApplyMicDialogFragment.newInstance();
                    // The fragment is created new on each click, so it is not yet visible and the
                    // dialog is shown.
                    if (!fragment.isVisible()) {
                        fragment.show(getActivity().getSupportFragmentManager(), "");
                        fragment.setCancelApplyListener(new ChatRoomCancelApplyMicDialogFragment.CancelApplyListener() {
                            @Override
                            public void onConfirm() {
                                fragment.dismissAllowingStateLoss();
                                presenter.cancelApplyMic(String.valueOf(anchorUid), String.valueOf(roomId), 1);
                            }

                            @Override
                            public void onCancel() {
                                fragment.dismissAllowingStateLoss();
                            }
                        });
                    }
                } else if (micStatus == 2) {
                    //结束连麦
                    streamingOn = false;
                    // Ending a link resets state locally and stops publishing. The seat itself is
                    // cleared by the close-mic message.
                    micStatus = 0;
                    if (streamController != null) {
                        streamController.stopPublishingStream();
                    }
                }
            }

            //连麦管理
            LogEventModel logLinkEventModel = new LogEventModel();
            // The link-manager click event is sent for the host and for viewers after the action
            // runs, but not when a check above returned early.
            logLinkEventModel.new_flag = 1;
            logLinkEventModel.type = "s";
            logLinkEventModel.evid = 19000;
            logLinkEventModel.evname = "chat_room";
            logLinkEventModel.block = "chat_room_page";
            logLinkEventModel.zone = "right_sidebar";
            logLinkEventModel.carrier = "sqlt";
            logLinkEventModel.action = "click";
            logLinkEventModel.verify = "19000_007";
            logLinkEventModel.rid = roomViewModel.getRoomId() + "";
            AnalyticsManager.getInstance().trackModel(logLinkEventModel);

        } else if (viewId == R.id.iv_float_close) {
            //关闭退出房间
            exitChatRoom();
        } else if (viewId == R.id.ib_bottom_leave_mic) {
            // The bottom leave button does the same local reset as ending a link from the request
            // button.
            streamingOn = false;
            micStatus = 0;
            if (streamController != null) {
                streamController.stopPublishingStream();
            }
        } else if (viewId == R.id.btn_follow) {
            //关注
            if (!NetworkUtil.isNetworkAvailable()) {
                // Network and login are checked before the follow request.
                ToastUtil.show(R.string.net_error);
                return;
            }
            if (!UserManager.isLogin()) {
                ARouter.getInstance().build("/login/phone/on").navigation(getActivity(), LOGIN_REQUEST_CODE);
                return;
            }
            // The button hides before the request completes; a FollowStatusEvent can show it
            // again.
            if (followButton != null) {
                followButton.setVisibility(View.INVISIBLE);
            }
            if (presenter != null)
                presenter.followUser(anchorUid);
            LogEventModel logAttentionEventModel = new LogEventModel();
            logAttentionEventModel.new_flag = 1;
            logAttentionEventModel.type = "s";
            logAttentionEventModel.evid = 19000;
            logAttentionEventModel.evname = "chat_room";
            logAttentionEventModel.block = "chat_room_page";
            logAttentionEventModel.zone = "follow_list";
            logAttentionEventModel.carrier = "follow";
            logAttentionEventModel.action = "click";
            logAttentionEventModel.verify = "19000_011";
            logAttentionEventModel.extra = anchorUid + "";
            logAttentionEventModel.rid = roomViewModel.getRoomId() + "";
            AnalyticsManager.getInstance().trackModel(logAttentionEventModel);


        } else if (viewId == R.id.camera_add) {
            //翻转摄像头
            if (this.streamController != null)
                this.streamController.switchCamera();
        } else if (viewId == R.id.rl_chat_top_achor) {
            // The owner's card opens only when room info has loaded and the owner is not the local
            // user.
            if (roomInfo != null && roomInfo.user != null && roomInfo.user.uid != UserManager.getUid()) {
                showUserCard(roomInfo.user, true);
                LogEventModel logStaringEventModel = new LogEventModel();
                logStaringEventModel.new_flag = 1;
                logStaringEventModel.type = "s";
                logStaringEventModel.evid = 19000;
                logStaringEventModel.evname = "chat_room";
                logStaringEventModel.block = "chat_room_page";
                logStaringEventModel.zone = "lm_list";
                logStaringEventModel.carrier = "lm_box";
                logStaringEventModel.action = "click";
                logStaringEventModel.verify = "19000_008";
                logStaringEventModel.extra = "2";
                logStaringEventModel.rid = roomViewModel.getRoomId() + "";
                AnalyticsManager.getInstance().trackModel(logStaringEventModel);
            }


        }
    }

    /**
     * 已绑定手机时打开认证页面,否则先去绑定手机
     */
    private void goBindPhone() {
        // With a bound phone the real-name page opens in the in-app browser; otherwise the
        // bind-phone page opens first.
        if (UserManager.isPhoneBound()) {
            ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service")
                    .navigation()).open(getActivity(), StrategyConfig.Urls.getRealNameUrl(), 1);
        } else {
            ARouter.getInstance().build("/login/verify_mobile").withInt("VerifyMobileActivity:KEY_TYPE", 1).withInt("VerifyMobileActivity:KEY_MODE", 0)
                    .withString("VerifyMobileActivity:KEY_TITLE", "绑定手机").navigation();
        }
    }

    /**
     * 关注监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowStatusEvent event) {
        // event.roomId is compared with uids. A match with anchorUid sets the follow button and
        // returns. Otherwise the matching seat's isFollow is redrawn with the follow payload. If
        // followButton is null, an owner match also falls through to the seat lookup.
        if (event == null)
            return;
        String msg = "onEvent(),eventId=" + event.roomId + ",isFollow=" + event.followed;
        if (anchorUid == event.roomId) {
            if (followButton != null) {
                followButton.setVisibility(event.followed ? View.INVISIBLE : View.VISIBLE);
                return;
            }
        }
        int position = findPositionByUid(event.roomId);
        if (position != -1) {
            StreamBean stream = streamAdapter.getLists().get(position);
            stream.isFollow = event.followed;
            streamAdapter.notifyItemChanged(position, R.id.btn_stream_follow);
        }
    }

    /**
     * Only expression messages are handled, and only when they carry a user.
     */
    @CallHandlerMethod
    public void onMessage(ChatNotify chatNotify) {
        //平台表情消息
        if (chatNotify.type.intValue() == ChatMsgType.EXPRESSION) {
            if (chatNotify.user != null) {
                // The sender is the owner when their uid equals roomInfo.uid; that expression
                // plays in the centre. Any other sender is matched against the seats.
                if (roomInfo != null && chatNotify.user.uid.intValue() == roomInfo.uid) {
                    // 主播的表情
                    centerExpressionLayout.setVisibility(View.VISIBLE);
                    showExpression(chatNotify, anchorExpressionView);
                } else {
                    // 麦上用户的表情
                    List<StreamBean> streamBeans = streamAdapter.getLists();
                    for (int i = 0; i < streamBeans.size(); i++) {
                        StreamBean stream = streamBeans.get(i);
                        if (chatNotify.user.uid.intValue() == stream.getUid()) {
                            stream.hasExpression = true;
                            stream.expId = chatNotify.pic;
                            // A seat keeps its previous randomResult when the message has none;
                            // the adapter draws the expression from these fields.
                            if (chatNotify.randomResult != null) {
                                stream.randomResult = chatNotify.randomResult;
                            }

                            streamAdapter.notifyItemChanged(i, R.id.iv_anchor_expression);
                        }
                    }
                }

            }
        }

    }

    /**
     * 聊天室表情
     *
     * @param chatNotify    平台表情
     * @param expressionImg 表情View
     */
    private void showExpression(ChatNotify chatNotify, ImageView expressionImg) {
        if (AppConfigManager.getInstance().chatExpressions != null) {
            for (ChatExpressionBean bean : AppConfigManager.getInstance().chatExpressions) {
                // The expression is looked up by id among the configured ones. No match, or no
                // configuration, shows nothing.
                if (bean.id.equals(chatNotify.pic)) {
                    expressionImg.setBackgroundResource(0);
                    expressionImg.setVisibility(View.VISIBLE);

                    // The image is loaded bypassing the memory cache. WebP and GIF results loop
                    // without end (-1) and play until the timer hides the view.
                    GlideApp.with(getActivity()).load(bean.dynamic).skipMemoryCache(true).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                        WebpDrawable webpDrawable;
                        GifDrawable gifDrawable;

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // WebP
                            if (resource instanceof WebpDrawable) {
                                webpDrawable = ((WebpDrawable) resource);
                                webpDrawable.setLoopCount(-1);
                                webpDrawable.start();
                                expressionImg.setImageDrawable(resource);
                            }

                            // Gif
                            if (resource instanceof GifDrawable) {
                                gifDrawable = ((GifDrawable) resource);
                                gifDrawable.setLoopCount(-1);
                                gifDrawable.start();
                                expressionImg.setImageDrawable(resource);
                            }

                            // bean.time is in seconds. A value that does not parse stays 0, so the
                            // timer finishes at once.
                            int timeInt = 0;
                            try {
                                timeInt = Integer.parseInt(bean.time);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Earlier timers are cancelled before the new one is stored, so only
                            // the latest expression controls hiding.
                            cancelExpressionTimers();
                            expressionTimer = new CountDownTimer(timeInt * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // Only type "0" expressions that carry a random result go on
                                    // to show a result image; all others simply hide.
                                    if (TextUtils.isEmpty(bean.type) || !("0".equals(bean.type))) {
                                        expressionImg.setVisibility(View.GONE);
                                        return;
                                    }

                                    if (chatNotify.randomResult == null) {
                                        expressionImg.setVisibility(View.GONE);
                                        return;
                                    }

                                    //展示随机结果
                                    String result = "";
                                    // randomResult 1 to 10 picks result_1 to result_10. Any other
                                    // value keeps the empty result string.
                                    switch (chatNotify.randomResult) {
                                        case 1:
                                            result = bean.result_1;
                                            break;
                                        case 2:
                                            result = bean.result_2;
                                            break;
                                        case 3:
                                            result = bean.result_3;
                                            break;
                                        case 4:
                                            result = bean.result_4;
                                            break;
                                        case 5:
                                            result = bean.result_5;
                                            break;
                                        case 6:
                                            result = bean.result_6;
                                            break;
                                        case 7:
                                            result = bean.result_7;
                                            break;
                                        case 8:
                                            result = bean.result_8;
                                            break;
                                        case 9:
                                            result = bean.result_9;
                                            break;
                                        case 10:
                                            result = bean.result_10;
                                            break;
                                        default:
                                            break;
                                    }
                                    GlideApp.with(getActivity()).load(result).skipMemoryCache(true).into(expressionImg);

                                    // result_time is also in seconds and falls back to 0 when it
                                    // does not parse.
                                    int resultTimeInt = 0;
                                    try {
                                        resultTimeInt = Integer.parseInt(bean.result_time);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    expressionResultTimer = new CountDownTimer(resultTimeInt * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            expressionImg.setVisibility(View.GONE);
                                        }
                                    };

                                    expressionResultTimer.start();
                                }
                            };

                            expressionTimer.start();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                    });

                }
            }
        }
    }

    @Override
    public void onAnchorOffline(int position, String title, String cover) {
        // Title and cover are stored for the no-play dialog and the close screen, even when the
        // branch below does nothing.
        this.anchorTitle = title;
        this.anchorCover = cover;
        //观众且主播未开播时,提示主播未开播
        if (!canApplyMic && !isHost) {
            // For a viewer who cannot apply, the request button is redrawn and the no-play dialog
            // is created once and shown unless already showing.
            this.updateMicTitle(micStatus, 0);
            if (noPlayDialog == null) {
                noPlayDialog = ChatRoomAnchorNoPlayDialogFragment.newInstance(anchorUid, anchorCover, anchorTitle, UserManager.isFollowing(String.valueOf(anchorUid)));
            }
            if (noPlayDialog.getDialog() == null  || !noPlayDialog.getDialog().isShowing()) {
                noPlayDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * 连麦自动提醒
     */
    private void scheduleRemindTip() {
        // After one second the reminder popup is shown, a preference flag is stored and the
        // ten-second auto-hide starts.
        remindRunnable = new Runnable() {
            @Override
            public void run() {
                showMicManagerTip();
                PreferenceHelper.getInstance("Constant").putBoolean("is_remind_chat_mic", true);
                startHidePopupTimer();
            }
        };
        // Posted only while the handler exists; after releaseController the reminder is skipped.
        if (handler != null)
            handler.postDelayed(remindRunnable, 1000);
    }

    /**
     * Returns the first seat whose uid matches, or -1. It reads the adapter list without a null
     * check.
     */
    private int findPositionByUid(int uid) {
        List<StreamBean> streams = streamAdapter.getLists();
        for (int i = 0; i < streams.size(); i++) {
            if (uid == streams.get(i).getUid()) {
                return i;
            }
        }
        return -1;
    }

    private void updateVoiceProgress(int voice) {
        // Acts only in avatar mode with the mic tag visible. The first non-zero level starts the
        // ring animation once; later levels only move the progress bar.
        if (anchorAvatarLayout != null && anchorAvatarLayout.getVisibility() == View.VISIBLE
                && micTagOpenLayout.getVisibility() == View.VISIBLE) {
            if (voice != 0 && !voiceVisible) {
                voiceWave1View.setVisibility(View.VISIBLE);
                voiceWave2View.setVisibility(View.VISIBLE);
                startVoiceAnimation(this.voiceWave1View, this.voiceWave2View);
                voiceVisible = true;
            }
            // Animated setProgress exists only from API 24 (N); older devices set the value
            // directly.
            if (centerVoiceProgress != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                centerVoiceProgress.setProgress(voice, true);
            } else if (centerVoiceProgress != null) {
                centerVoiceProgress.setProgress(voice);
            }
        }
    }

    private int findPositionByStreamSid(String streamSid) {
        List<StreamBean> streams = streamAdapter.getLists();
        // An empty stream id returns -1 without scanning the seats.
        if (!TextUtils.isEmpty(streamSid) && streams != null) {
            for (int i = 0; i < streams.size(); i++) {
                if (streamSid.equals(streams.get(i).getStreamSid())) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * 登录zego房间后播放主播流并更新麦位
     */
    @Override
    public void onLoadStreams(final List<StreamBean> streams) {
        // Nothing happens until the engine room login succeeds. A failed login leaves the seats as
        // placeholders.
        if (streamController == null || streams == null) {
            return;
        }
        streamController.loginZegoRoom(new ZegoLoginRoomListener() {
            @Override
            public void onLoginSuccess() {
                for (int i = 0; i < streams.size(); i++) {
                    final StreamBean stream = streams.get(i);
                    // Index 0 is the owner: portrait, diamond count, video or avatar mode, voice
                    // layout, then playback. Every later entry goes to a seat by its rank.
                    if (i == 0) { //主播流地址
                        if (!TextUtils.isEmpty(stream.getPortrait())) {
                            ImageLoader.loadImage(stream.getPortrait(), R.drawable.icon_chat_room_no_play, anchorIconView);
                        }
                        //更新主播钻石数
                        if (diamondNumView != null) {
                            diamondNumView.setText(String.valueOf(stream.starmove));
                        }
                        // A viewer whose owner reports actionType "open" starts in video mode.
                        if (!isHost && "open".equals(stream.actionType)) {
                            if (anchorAvatarLayout != null)
                                anchorAvatarLayout.setVisibility(View.INVISIBLE);


                            if (micTagOpenRelative != null)
                                micTagOpenRelative.setVisibility(View.VISIBLE);
                            if (micTagOpenParent != null)
                                micTagOpenParent.setVisibility(View.VISIBLE);

                            stream.cameraStatus = 1;
                        }
                        if ("open".equals(stream.voiceStatus)) {
                            setAnchorVoiceVisible(true);
                        } else {
                            setAnchorVoiceVisible(false);
                        }
                        startPlayAnchor(stream.getStreamSid());
                    } else { //显示麦位
                        // actionType "open" means camera on for a seat as well, which sets the
                        // first-frame flag and cameraStatus 1.
                        if ("open".equals(stream.actionType)) {
                            stream.isFirstFrame = true;
                            stream.cameraStatus = 1;
                        } else {
                            stream.isFirstFrame = false;
                            stream.cameraStatus = 0;
                        }
                        placeStreamOnMic(stream);
                    }
                }
                // Seat fields were written in place, so a single full refresh redraws them all.
                streamAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoginFail(int result) {

            }
        });
    }

    @Override
    public void onRoomEntered(String password) {
        // Runs after the password is accepted: the poster hides, the dialog closes and loading
        // ends. roomPwd takes the password, or streamId when none is returned.
        if (loadingBgView != null) {
            loadingBgView.setVisibility(View.GONE);
        }
        roomPwd = TextUtils.isEmpty(password) ? streamId : password;
        if (roomPwdDialog != null) {
            roomPwdDialog.dismissAllowingStateLoss();
        }
        LoadingUtil.hide(getActivity());
        // Reset so the following requestRoomPassword call loads streams instead of asking again.
        roomType = 0;
        requestRoomPassword();
    }

    @Override
    public void showErrorToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    @Override
    public void onRoomIdUpdated(String value) {
        String msg = "onUpdateRoomId,roomId=" + value;
        // The host keeps the roomId read from preferences, so only viewers take the update.
        if (!isHost) {
            roomId = value;
        }
    }

    @Override
    public void showToast(String value) {
        ToastUtil.show(value);
    }

    /**
     * 播放主播流
     */
    @Override
    public void startPlayAnchor(String streamId) {
        // The host ignores this. A viewer records the id so engine callbacks recognise the owner's
        // stream, and gets a surface only when the container is empty.
        if (!isHost) {
            this.streamId = streamId;
            if (surfaceContainer != null && surfaceContainer.getChildCount() == 0) {
                surfaceContainer.removeAllViews();
                previewView = new SurfaceView(getContext());
                previewView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                surfaceContainer.addView(previewView);
            }

            if (previewView != null && streamController != null) {
                streamController.startPlayingStream(streamId, previewView);
            }
        }
    }

    @Override
    public void showWarning(String warning) {
        if (!TextUtils.isEmpty(warning)) {
            ToastUtil.show(warning);
        }
    }

    @Override
    public void showInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.show(info);
        }
    }

    @Override
    public void onPublishFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
        // Cleared so a later accept or hold message can ask for a publish stream again.
        streamingOn = false;
    }

    @Override
    public void showTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.show(tip);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @CallHandlerMethod
    public void onMessage(ChatRoomPositionChange positionChange) {
        // A seat move copies the mover's bean, empties the old seat (uid 0, no stream, micStatus
        // 0) and places the copy at the rank given in positions. Moving to rank 4 fills index 3
        // and redraws it.
        StreamBean sourceStream;
        final la.shanggou.live.proto.gateway.User user = positionChange.userInfo;
        int index = findPositionByUid(user.uid);
        if (index != -1) {
            sourceStream = streamAdapter.getLists().get(index);
            StreamBean targetStream = new StreamBean();
            targetStream.setUid(sourceStream.getUid());
            targetStream.setNickname(sourceStream.getNickname());
            targetStream.setPortrait(sourceStream.getPortrait());
            targetStream.setStreamSid(sourceStream.getStreamSid());
            targetStream.cameraStatus = sourceStream.cameraStatus;
            targetStream.micStatus = sourceStream.micStatus;
            targetStream.isUpdateStream = false;
            targetStream.isFirstFrame = sourceStream.isFirstFrame;
            targetStream.voiceStatus = sourceStream.voiceStatus;
            targetStream.starmove = sourceStream.starmove;
            // The old seat is cleared only after every field has been copied into targetStream.
            sourceStream.setStreamSid("");
            sourceStream.setUid(0);
            sourceStream.micStatus = 0;
            streamAdapter.notifyItemChanged(index);
            for (la.shanggou.live.proto.gateway.User currUser : positionChange.positions) {
                if (String.valueOf(user.uid).equals(String.valueOf(currUser.uid))) {
                    targetStream.setRank(currUser.rank);
                    placeStreamOnMic(targetStream);
                    // Rank 0 is ignored by placeStreamOnMic and is not redrawn either.
                    if (currUser.rank.intValue() > 0) {
                        streamAdapter.notifyItemChanged(currUser.rank.intValue() - 1);
                    }
                    break;
                }
            }
        }
    }

    public void showCloseDialog(String cover, String views, String incStar, String duration) {
        LogUtil.debug("关播弹窗", new Object[0]);
        // Only the first call builds the screen. Its button releases the engine and finishes the
        // activity.
        if (roomClosed) {
            return;
        }
        roomClosed = true;
        showAnchorInfo(cover, views, incStar, duration, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseController();
                getActivity().finish();
            }
        });
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
        // The blurred poster is shown behind the close screen whatever the room type.
        loadingBgView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示关播信息
     *
     * @param cover       头像
     * @param views       观看数
     * @param incStarmove 收到的钻石
     * @param duration    直播时长
     */
    public void showAnchorInfo(String cover, String views, String incStarmove, String duration, View.OnClickListener clickListener) {
        //设置头像
        ImageLoader.loadAvatar(getContext(), cover, R.drawable.img_default_avatar, closeAnchorAvatarView);
        //设置观看数
        if (!TextUtils.isEmpty(views)) {
            // Empty values leave each view's current text. Stats written earlier by the host's
            // close-mic message therefore stay when blanks are passed here.
            heatView.setText(views);
        }
        //设置钻石
        if (!TextUtils.isEmpty(incStarmove)) {
            diamondView.setText(incStarmove);
        }
        //直播时长
        if (!TextUtils.isEmpty(duration)) {
            liveTimeView.setText(duration);
        }
        //回首页按钮
        if (clickListener != null) {
            backMainButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Posted to the button's view so it has been laid out before its window position and width are
     * read. The popup is anchored at the button's right edge and top. It is not focusable and
     * accepts touches outside itself.
     */
    private void showMicManagerTip() {
        RelativeLayout anchor = (RelativeLayout) findView(R.id.rl_mic_manager); //连麦按钮
        anchor.post(() -> {
            int x, y;
            //获取控件在窗口中的位置
            int[] locations = new int[2];
            anchor.getLocationInWindow(locations);
            x = locations[0] + anchor.getWidth();
            y = locations[1];

            View contentView = findView(android.R.id.content);
            micPopup = new ChatRoomMicPopupWindow(getContext(), contentView, x, y);
            micPopup.setOutsideTouchable(true);
            micPopup.setFocusable(false);
            micPopup.showTip();
        });
    }

    /**
     * 申请连麦
     */
    @CallHandlerMethod
    public void onMessage(ChatRoomApply apply) {
        // The host refreshes the applicant count for any applicant. A viewer changes state only
        // when the applicant is the local user.
        if (isHost) {
            //刷新申请人数
            refreshMicControls();
        } else {
            if (!isHost && apply.userInfo != null && UserManager.getUid() == apply.userInfo.uid.intValue()) {
                //将自己的状态置为申请状态
                micStatus = 1;
                refreshMicControls();
            }
        }
    }

    /**
     * 拒绝连麦
     */
    @CallHandlerMethod
    public void onMessage(ChatRoomRefuse refuse) {
        // A refusal sends the local viewer back to status 0 and redraws the controls; the host
        // only refreshes the applicant count.
        if (isHost) {
            refreshMicControls();
        } else {
            if (!isHost && refuse.userInfo != null && UserManager.getUid() == refuse.userInfo.uid.intValue()) {
                micStatus = 0;
                refreshMicControls();
            }
        }
    }

    /**
     * 取消申请
     */
    @CallHandlerMethod
    public void onMessage(ChatRoomCancel cancel) {
        // A seated viewer ignores cancellations, so their on-seat state stays.
        if (!isHost && micStatus == 2) {
            return;
        }
        if (isHost) {
            refreshMicControls();
        } else {
            if (!isHost && cancel.userInfo != null && UserManager.getUid() == cancel.userInfo.uid.intValue()) {
                //将自己的状态置为非申请状态
                micStatus = 0;
                refreshMicControls();
            }
        }
    }

    /**
     * 邀请我连麦
     */
    @CallHandlerMethod
    public void onMessage(ChatRoomInvite invite) {
        // The dialog is created once and reused, and a second invite is dropped while it is
        // visible. Accept and refuse go through the presenter with the owner's uid and room.
        if (inviteMicDialog == null) {
            inviteMicDialog = ChatRoomAnchorInvateMicDialogFragment.newInstance();
        }
        if (inviteMicDialog.isVisible()) {
            return;
        }
        inviteMicDialog.show(getActivity().getSupportFragmentManager(), "");
        inviteMicDialog.setInviteMicListener(new ChatRoomAnchorInvateMicDialogFragment.InviteMicListener() {
            @Override
            public void onAccept() {
                inviteMicDialog.dismissAllowingStateLoss();
                if (presenter != null) {
                    //接受邀请
                    presenter.acceptInvite(String.valueOf(anchorUid), roomId, 1);
                }
            }

            @Override
            public void onRefuse() {
                inviteMicDialog.dismissAllowingStateLoss();
                if (presenter != null) {
                    //拒绝邀请
                    presenter.refuseInvite(String.valueOf(anchorUid), roomId, 1);
                }
            }
        });
    }

    @CallHandlerMethod
    public void onMessage(ChatRoomCloseMic closeMic) {
        StreamBean stream;
        final la.shanggou.live.proto.gateway.User user = closeMic.userInfo;
        // Whatever the case, the seat carrying the closed stream id is marked free first.
        int index = findPositionByStreamSid(user.streamSid);
        if (index != -1) {
            stream = streamAdapter.getLists().get(index);
            stream.micStatus = 0;
            streamAdapter.notifyItemChanged(index);
            String msg = "im-message更新麦位,position=" + index + ",micStatus=" + stream.micStatus;

        }

        // For the host, another user's close only refreshes the applicant count.
        if (isHost && user.uid.intValue() != UserManager.getUid()) {
            //刷新申请人数
            refreshMicControls();
            return;
        }
        // The host's own close carries stats. They are stored for exitChatRoom and the reconnect
        // timeout and written straight into the close-screen views.
        if (isHost && user.uid.intValue() == UserManager.getUid() && closeMic.closeInfo != null) { //主播自己的下麦信息
            LiveInfo closeInfo = closeMic.closeInfo;
            viewCount = closeInfo.views.intValue();
            incStarmove = closeInfo.incStarmove.intValue();
            liveDuration = closeInfo.duration.intValue();
            if (heatView != null) {
                heatView.setText(String.valueOf(viewCount));
            }
            if (diamondView != null) {
                diamondView.setText(String.valueOf(incStarmove));
            }
            if (liveTimeView != null) {
                liveTimeView.setText(DateUtils.formatDuration(liveDuration));
            }
            return;
        }

        // A viewer's own uid combined with the owner's stream id disables applying and shows the
        // no-play dialog.
        if (!isHost && closeMic.userInfo != null && UserManager.getUid() == closeMic.userInfo.uid.intValue()
                && streamId.equals(user.streamSid)) {
            canApplyMic = false;
            updateNoPlayHint();
            refreshMicControls();
            if (noPlayDialog == null) {
                noPlayDialog = ChatRoomAnchorNoPlayDialogFragment.newInstance(anchorUid, anchorCover, anchorTitle, UserManager.isFollowing(String.valueOf(anchorUid)));
            }
            if (noPlayDialog.getDialog() == null || !noPlayDialog.getDialog().isShowing()) {
                noPlayDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        } else if (!isHost && closeMic.userInfo != null && UserManager.getUid() == closeMic.userInfo.uid.intValue()) {
            //将自己的状态置为非麦上状态
            micStatus = 0;
            // The local viewer left a seat, so their state and publishing flag reset.
            streamingOn = false;
            refreshMicControls();
        } else if (!isHost && closeMic.userInfo != null && String.valueOf(anchorUid).equals(String.valueOf(closeMic.userInfo.uid))) {
            //房间主播下麦,不能再申请
            canApplyMic = false;
            // The owner going off air disables applying, stops the viewer's publishing, closes any
            // open invite and shows the no-play dialog.
            micStatus = 0;
            refreshMicControls();
            updateNoPlayHint();
            streamController.stopPublishingStream();
            //关闭邀请弹窗
            if (inviteMicDialog != null && inviteMicDialog.getDialog() != null && inviteMicDialog.getDialog().isShowing()) {
                inviteMicDialog.dismissAllowingStateLoss();
            }
            if (noPlayDialog == null) {
                noPlayDialog = ChatRoomAnchorNoPlayDialogFragment.newInstance(anchorUid, anchorCover, anchorTitle, UserManager.isFollowing(String.valueOf(anchorUid)));
            }
            if (noPlayDialog.getDialog() == null || !noPlayDialog.getDialog().isShowing()) {
                noPlayDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        }

    }

    @CallHandlerMethod
    public void onMessage(GiftNotify msg) {
        // Gifts to the owner update the header diamond count. Gifts to a seated user update that
        // seat with the money payload, and any other receiver is ignored.
        if (msg == null) {
            return;
        }
        int uid = msg.userid;
        //如果是主播,则更新主播的钻石数
        if (anchorUid == uid) {
            if (diamondNumView != null) {
                diamondNumView.setText(String.valueOf(msg.nowUserIncome));
            }
        } else {
            int position = findPositionByUid(uid);
            if (position != -1) {
                if (streamAdapter == null) {
                    return;
                }
                StreamBean stream = streamAdapter.getLists().get(position);
                stream.starmove = (int) msg.nowUserIncome.longValue();
                stream.isUpdateStream = false;
                streamAdapter.notifyItemChanged(position, R.id.txt_stream_money);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(ChatRoomOpenMic openMic) {
        // Builds a bean for the new seat and places it at its rank, micStatus 1 and camera off. A
        // user held onto the seat starts with voiceStatus "close".
        la.shanggou.live.proto.gateway.User user = openMic.userInfo;
        StreamBean stream = new StreamBean();
        stream.setUid(user.uid);
        stream.setNickname(user.nickname);
        stream.setPortrait(user.portrait);
        stream.setStreamSid(user.streamSid);
        stream.setRank(user.rank);
        stream.micStatus = 1;
        stream.isUpdateStream = true;
        stream.cameraStatus = 0;
        if (micSource == 1) {
            stream.voiceStatus = "close";    //被抱麦时默认关麦
        }
        // A pending hold for this uid counts as success: the failure toast is cancelled and the
        // entry removed.
        if (pendingRunnables.get(user.uid) != null) {
            ToastUtil.show("抱麦成功");
            if (handler != null)
                handler.removeCallbacks(pendingRunnables.get(user.uid));
            pendingRunnables.remove(user.uid);
        }

        placeStreamOnMic(stream);
        if (user.rank.intValue() > 0) {
            streamAdapter.notifyItemChanged(user.rank.intValue() - 1);
        }

        //如果房间主播上麦，更新状态
        if (!isHost && !canApplyMic && anchorUid == user.uid.intValue()) {
            // The owner reopening lets viewers apply again. The anchor views and the stream load
            // run again, and the centre returns to avatar mode.
            canApplyMic = true;
            micStatus = 0;
            bindAnchorViews();
            requestRoomPassword();
            refreshMicControls();
            if (anchorAvatarLayout != null) {
                anchorAvatarLayout.setVisibility(View.VISIBLE);
                this.micTagOpenLayout.setVisibility(View.VISIBLE);
                this.micTagOpenParent.setVisibility(View.GONE);

            }
            if (noPlayDialog != null && noPlayDialog.getDialog() != null && noPlayDialog.getDialog().isShowing()) {
                noPlayDialog.dismissAllowingStateLoss();
            }
        }

        //如果是主播,更新麦位即可
        if (isHost) {
            // The host only refreshes the applicant count and controls.
            hasExpression = true;
            refreshMicControls();
        } else if (!isHost && openMic.userInfo != null && UserManager.getUid() == openMic.userInfo.uid.intValue()) {
            //将自己的状态置为麦上状态
            micStatus = 2;
            micOn = true;
            // The local viewer is now on a seat with the camera off and the mic open, or closed
            // when held on. Both device states are reported, type 1 for mic and type 2 for camera.
            cameraOn = false;
            if (streamController != null) {
                streamController.setCameraOpen(false);
            }
            if (cameraButton != null) {
                cameraButton.setBackgroundResource(R.drawable.icon_chatroom_bottom_menu_camera_close);
            }
            if (micSource == 1) {
                micOn = false;
            }
            if (streamController != null) {
                if (micButton != null)
                    micButton.setBackgroundResource(micOn ? R.drawable.icon_chatroom_bottom_menu_voice : R.drawable.icon_chatroom_bottom_menu_voice_close);
                streamController.setMicOpen(micOn);
                presenter.reportDeviceStatus(String.valueOf(anchorUid), roomId, micOn ? "open" : "close", 1);
            }
            refreshMicControls();
            if (presenter != null)
                presenter.reportDeviceStatus(String.valueOf(anchorUid), roomId, cameraOn ? "open" : "close", 2);

            //被抱麦时提示
            if (micSource == 1) {
                // Held users get a dialog; its leave option stops publishing at once.
                upMicDialog = ChatRoomUpMicDialogFragment.newInstance();
                upMicDialog.show(getActivity().getSupportFragmentManager(), "");
                upMicDialog.setUpMicListener(new ChatRoomUpMicDialogFragment.UpMicListener() {
                    @Override
                    public void onConfirm() {
                        upMicDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onLeaveMic() {
                        if (streamController != null) {
                            //关闭推流
                            streamController.stopPublishingStream();
                        }
                        upMicDialog.dismissAllowingStateLoss();
                    }
                });
            }
        }

    }

    private void startVoiceAnimation(ImageView wave1View, ImageView wave2View) {
        // Each ring pulses from 0.8 to 1.0 and back in both axes over three seconds and repeats
        // without end. Any earlier set is cancelled first.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(wave1View, "scaleX", new float[]{0.8F, 1.0F, 0.8F});
        scaleX1.setRepeatCount(-1);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(wave1View, "scaleY", new float[]{0.8F, 1.0F, 0.8F});
        scaleY1.setRepeatCount(-1);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(wave2View, "scaleX", new float[]{0.8F, 1.0F, 0.8F});
        scaleX2.setRepeatCount(-1);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(wave2View, "scaleY", new float[]{0.8F, 1.0F, 0.8F});
        scaleY2.setRepeatCount(-1);
        if (voiceAnimatorSet != null) {
            voiceAnimatorSet.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        voiceAnimatorSet = set;
        set.play(scaleX1).with(scaleY1).with(scaleX2).with(scaleY2);
        set.setDuration(3000L);
        set.start();
    }

    /**
     * 被抱麦
     */
    @CallHandlerMethod
    public void onMessage(ChatRoomBaoLink boHoldMessage) {
        // micSource is set for every receiver, so the next ChatRoomOpenMic treats the seated user
        // as held. Only the target viewer asks for a publish stream, and only when not already
        // publishing.
        micSource = 1;
        int uid = UserManager.getUid();
        //如果是主播,更新麦位即可
        if (isHost) {
            refreshMicControls();
        } else if (!isHost && boHoldMessage.userInfo != null && uid == boHoldMessage.userInfo.uid.intValue()) {
            if (!streamingOn) {
                presenter.requestPublishStream();
                streamingOn = true;
            }
        }
    }

    /**
     * 申请被同意上麦
     */
    @CallHandlerMethod
    public void onMessage(ChatRoomAccept message) {
        // micSource 0 makes the next ChatRoomOpenMic keep the accepted user's mic open.
        micSource = 0;
        int uid = UserManager.getUid();
        //如果是主播,更新麦位即可
        if (isHost) {
            refreshMicControls();
        } else if (!isHost && message.userInfo != null && uid == message.userInfo.uid.intValue()) {
            if (!streamingOn) {
                presenter.requestPublishStream();
                streamingOn = true;
            }
        }
    }

    /**
     * 更新申请人数
     */
    @Override
    public void onMicUserCount(ChatRoomMicUserDTO odd) {
        // Only the host shows counts; odd.total fills the request button's second line.
        if (isHost && odd != null) {
            updateMicTitle(0, odd.total);
        }
    }


    /**
     * 观众拿到推流信息后开始推流
     */
    @Override
    public void onStreamReady(LiveStreamData liveStreamData) {
        if (liveStreamData == null) {
            return;
        }
        // A viewer starts publishing into roomId under the returned stream id. The host publishes
        // from setupPreviewView instead.
        if (!isHost) {
            streamController.startPublishStreaming(roomId, liveStreamData.stream_sid, "");
        }
    }

    /**
     * 将某个流放到麦位上
     *
     * @param stream 需要放到麦位上的流对象
     */
    private void placeStreamOnMic(StreamBean stream) {
        // Writes into the existing placeholder at rank minus one instead of replacing it, so the
        // adapter's list keeps the same objects. Rank 0 and ranks beyond the placeholder count are
        // ignored; rank 2 fills index 1. The caller must redraw the seat.
        List<StreamBean> streams = streamAdapter.getLists();
        if (streams.size() > 0 && stream != null) {
            if (stream.getRank() == 0) {  //rank=0时不处理
                return;
            }
            int position = stream.getRank() - 1;
            if (position < streamList.size()) {
                StreamBean holderStream = streams.get(position);
                holderStream.micStatus = 1;
                holderStream.setUid(stream.getUid());
                holderStream.setRank(stream.getRank());
                holderStream.setStreamSid(stream.getStreamSid());
                holderStream.setNickname(stream.getNickname());
                holderStream.setPortrait(stream.getPortrait());
                holderStream.isUpdateStream = true;
                holderStream.isFirstFrame = stream.isFirstFrame;
                holderStream.starmove = stream.starmove;
                holderStream.cameraStatus = stream.cameraStatus;
                // Follow state comes from the local cache, not from the incoming bean.
                holderStream.isFollow = UserManager.isFollowing(String.valueOf(stream.getUid()));
                holderStream.voiceStatus = stream.voiceStatus;
            }
        }
    }

    /**
     * 连接中断后开始计时,60秒未恢复则按断开处理
     */
    private void startReconnectTimeout() {
        // After 60 seconds without a reconnect, a viewer loses their seat, state and publishing
        // and sees a toast. The host gets the close screen with the stored stats.
        if (reconnecting) {
            return;
        }
        reconnecting = true;
        if (reconnectRunnable == null)
            reconnectRunnable = () -> {
                if (!isHost) {
                    int index = findPositionByUid(UserManager.getUid());
                    if (index != -1) {
                        streamAdapter.getLists().get(index).micStatus = 0;
                        streamAdapter.notifyItemChanged(index);
                    }
                    ToastUtil.show("连接失败");
                    micStatus = 0;
                    streamingOn = false;
                    if (streamController != null) {
                        streamController.stopPublishingStream();
                    }
                    refreshMicControls();
                } else {
                    //主播直接关播
                    showCloseDialog(anchorCover, String.valueOf(viewCount), String.valueOf(incStarmove), DateUtils.formatDuration(liveDuration));
                }
            };
        if (handler != null) {
            // Any earlier post of the same task is removed before the 60-second post, so only one
            // countdown runs.
            handler.removeCallbacks(reconnectRunnable);
            handler.postDelayed(reconnectRunnable, 60 * 1000);
        }
    }

    /**
     * Does nothing unless a countdown is running; the flag is cleared so the next disconnect
     * starts a new one.
     */
    private void cancelReconnectTimeout() {
        if (reconnecting) {
            reconnecting = false;
            if (handler != null) {
                handler.removeCallbacks(reconnectRunnable);
            }
        }
    }

    private void refreshMicControls() {
        //主播刷新申请人数
        if (isHost && presenter != null) {
            // The host reloads the applicant list, and the count arrives through onMicUserCount.
            // Viewers redraw the title from micStatus.
            presenter.loadMicUsers(String.valueOf(anchorUid), roomId, 1, 10);
        } else {
            updateMicTitle(micStatus, 0);
        }

        if (leaveMicButton == null) {
            leaveMicButton = (ImageButton) findView(R.id.ib_bottom_leave_mic);
        }
        if (cameraButton == null) {
            cameraButton = (ImageButton) findView(R.id.ib_bottom_camera);
        }
        // The mic button gets its click listener only when it is looked up here.
        if (micButton == null) {
            micButton = (ImageButton) findView(R.id.ib_bottom_mike);
            micButton.setOnClickListener(this);
        }

        // A seated viewer sees the camera and mic buttons and loses the game menu's defaults.
        // Other viewers get the reverse.
        if (!isHost && micStatus == 2) {
            if (leaveMicButton != null && leaveMicButton.getVisibility() != View.VISIBLE) {
                leaveMicButton.setOnClickListener(this);
            }
            if (cameraButton != null && cameraButton.getVisibility() != View.VISIBLE) {
                cameraButton.setVisibility(View.VISIBLE);
            }
            if (micButton != null && micButton.getVisibility() != View.VISIBLE) {
                micButton.setVisibility(View.VISIBLE);
            }
            GameOrRecreationContract.GameOrRecreationMenu menu = getController(GameOrRecreationContract.GameOrRecreationMenu.class);
            if (menu != null) {
                menu.setDefaultItemsVisible(false);
            }

        } else if (!isHost) {
            if (leaveMicButton != null) {
                leaveMicButton.getVisibility();
            }
            if (cameraButton != null && cameraButton.getVisibility() == View.VISIBLE) {
                cameraButton.setVisibility(View.GONE);
            }
            if (micButton != null && micButton.getVisibility() == View.VISIBLE) {
                micButton.setVisibility(View.GONE);
            }
            GameOrRecreationContract.GameOrRecreationMenu menu = getController(GameOrRecreationContract.GameOrRecreationMenu.class);
            if (menu != null) {
                menu.setDefaultItemsVisible(true);
            }
        }
    }

    /**
     * 准备下麦
     */
    @CallHandlerMethod
    public void onMessage(ChatRoomPrepareCloseMic closeMicPrepare) {
        // Any held-on dialog closes for every receiver. The target viewer is told why, with
        // msgType 1 giving one text and other values the other, and publishing stops.
        if (upMicDialog != null && upMicDialog.getDialog() != null) {
            upMicDialog.dismissAllowingStateLoss();
        }
        if (!isHost && closeMicPrepare.toUid.intValue() == UserManager.getUid()) {
            if (closeMicPrepare.msgType.intValue() == 1) {
                ToastUtil.show("您被房主下麦");
            } else {
                ToastUtil.show("你已被抱下麦");
            }
            if (streamController != null) {
                streamController.stopPublishingStream();
            }
        }

    }

    @Override
    protected void onViewCreatedHook() {

    }

    @Override
    public void onStartView() {

    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStopView() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

}
