/*
 * Feeds the live room's bottom chat list from socket notifications. The constructor wires a
 * RecyclerView to a LiveMessageAdapter and registers this object on SocketEventBus for the room's
 * uid. From then on, each @CallHandlerMethod onMessage overload turns one notification type into a
 * MessageItem and appends it, usually followed by scrollToLatest, which moves to position 0 unless
 * a recent touch has set userScrolling. expand and the close-text click switch the list between a
 * larger and a smaller size and item cap. release clears the adapter, resets the join flag and
 * unregisters from the bus.
 */
package com.cydezo.module.stream.controller;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.config.RedPacketConfig;
import com.cydezo.biz.strategy.filter.MessageFilter;
import com.cydezo.lib.util.DelayUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.lib.widget.MItemAnimator;
import com.cydezo.lib.widget.SmoothLayoutManager;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.LiveMessageAdapter;
import com.dravavik.live.tv.model.AppConfigData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.FollowedNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GlobalMsgNotify;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.SharedNotify;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;
import la.shanggou.live.socket.model.ProtocolUtil;

import tv.fennevel.arch.BaseViewModel;

public class BottomMessageController {

    private static final String TAG = "TakeBottomController";
    private final View rootView;
    /**
     * The filter's result is read only for zan messages, where the first element of the returned
     * pair decides whether the message is shown; for chat messages the call is made and its result
     * ignored.
     */
    private MessageFilter messageFilter = new MessageFilter();
    private LiveMessageAdapter adapter;
    private RecyclerView messageList;
    private final NewRoomInfoModel roomInfo;
    private TextView closeBigText;
    /**
     * Set by any touch on the list and cleared by resumeAutoScroll; while true, scrollToLatest
     * does nothing, so new messages do not yank the list away from what the user is reading.
     */
    private boolean userScrolling;

    private final BaseViewModel viewModel;

    /**
     * Guards the RoomJoinResp handler so the anchor's system messages are added once per join;
     * release sets it back to false.
     */
    private boolean joined;

    /**
     * Scheduled 5000 ms after the finger lifts and removed on every new touch event, so it only
     * fires after five quiet seconds.
     */
    private Runnable resumeAutoScroll = new Runnable() {
        @Override
        public void run() {
            userScrolling = false;
        }
    };

    /**
     * messageList must be looked up before initViews runs, because initViews attaches the adapter
     * and touch listener to it.
     */
    private BottomMessageController(View rootView, FragmentActivity activity, NewRoomInfoModel roomInfo) {
        viewModel = BaseViewModel.get(activity);
        this.roomInfo = roomInfo;
        this.rootView = rootView;
        messageList = this.rootView.findViewById(R.id.live_recyclerview_message);
        initViews(roomInfo);
    }

    public static BottomMessageController create(View rootView, FragmentActivity activity, NewRoomInfoModel roomInfo) {
        return new BottomMessageController(rootView, activity, roomInfo);
    }


    /**
     * Targets adapter position 0; with the layout manager built with its third flag set to true,
     * that is the end of the list where incoming items are shown.
     */
    private void scrollToLatest() {
        if (userScrolling) {
            return;
        }
        messageList.smoothScrollToPosition(0);
    }

    /**
     * Clearing joined lets a later RoomJoinResp add the system messages again if the controller is
     * reused after release.
     */
    public void release() {
        if (adapter != null) {
            adapter.clear();
        }
        joined = false;
        SocketEventBus.getInstance().unregister(this);
    }

    /**
     * Only status 2 produces a line, whose text states that the user has been muted; other status
     * values are ignored.
     */
    @CallHandlerMethod
    public void onMessage(ManagerNotify notify) {
        if (notify.status == 2) {
            adapter.addItem(new LiveMessageAdapter.MessageItem("直播消息: " + notify.user.nickname + "已被禁言"));
            scrollToLatest();
        }
    }

    /**
     * The bus registration comes after the adapter is attached, so handlers that call
     * adapter.addItem find it non-null. The close-text click is the inverse of expand: it shrinks
     * the list to 275 by 118 dp, caps it at 15 items, hides itself and shows the panel again.
     */
    private void initViews(NewRoomInfoModel roomInfo) {
        adapter = new LiveMessageAdapter(rootView.getContext());
        messageList.setItemAnimator(new MItemAnimator());
        SmoothLayoutManager linearLayoutManager = new SmoothLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, true);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setAdapter(adapter);

        closeBigText = rootView.findViewById(R.id.tv_close_big_text);

        SocketEventBus.getInstance().register(this, roomInfo.uid);

        closeBigText.setOnClickListener(v -> {
            ViewGroup.LayoutParams layoutParams = messageList.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(BaseApplication.getContext(), 118f);
            layoutParams.width = DensityUtil.dp2px(BaseApplication.getContext(), 275f);

            messageList.setLayoutParams(layoutParams);

            adapter.setMaxCount(15);
            closeBigText.setVisibility(View.GONE);
            rootView.findViewById(R.id.live_layout_panel).setVisibility(View.VISIBLE);
        });

        // 用户是否手动滚动消息列表
        messageList.setOnTouchListener((v, event) -> {
            // Every action, including DOWN and MOVE, marks scrolling and cancels the pending
            // resume; only UP or CANCEL reschedules it. Example: lift at 0 s, touch again at 3 s,
            // lift at 4 s, and auto-scroll resumes at 9 s. Returning false leaves the event to the
            // RecyclerView so scrolling still works.
            int action = event.getAction();
            userScrolling = true;
            DelayUtil.removeCallbacks(resumeAutoScroll);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                DelayUtil.postDelayed(resumeAutoScroll, 5000);
            }
            return false;
        });
    }

    /**
     * Not a bus handler, so a caller must forward packets here. Packets without retention data or
     * with an id in excludedIds are dropped, and one is announced only when nowTime equals
     * startTime; it is added with type 1, while addCashPacketMessage uses type 2 and the packet's
     * code.
     */
    public void onCashPacket(CashPacketSend notify) {
        if (notify.retetionAttr == null) {
            return;
        }
        if (!RedPacketConfig.getInstance().excludedIds.contains(notify.id)) {
            if (notify.retetionAttr.nowTime.equals(notify.retetionAttr.startTime)) {
                LiveMessageAdapter.MessageItem item = new LiveMessageAdapter.MessageItem(notify.nickname, String.valueOf(notify.level), "发送了一个红包", 1);
                adapter.addItem(item);
                scrollToLatest();
            }
        }
    }

    /**
     * 处理加入房间的回调，只处理一次.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        if (joined) {
            return;
        }
        joined = true;

        // Each string in systemMsg becomes its own plain item; fromIterable emits synchronously,
        // and the empty error consumer drops any failure.
        final AppConfigData.Massage anchorMessage = AppConfigManager.getInstanceForRoom(roomInfo).getAnchorMessage();
        if (anchorMessage == null || anchorMessage.systemMsg == null) return;
        Observable.fromIterable(anchorMessage.systemMsg).subscribe(s -> {
            adapter.addItem(new LiveMessageAdapter.MessageItem(s));
            scrollToLatest();
        }, e -> {
        });
    }


    @CallHandlerMethod
    public void onMessage(ChatNotify notify) {
        messageFilter.filter(notify);
        if (isMuted(notify)) {
            // A muted sender's text is shown both in a dialog and as a plain item rather than as a
            // chat item.
            AwesomeDialog.with(rootView.getContext()).setTitle("系统通知").setMessage(notify.txt).create().show();
            adapter.addItem(new LiveMessageAdapter.MessageItem(notify.txt));
        } else {
            // The two flags select the item style: noble users get the first flag, and only weight
            // exactly 600 together with asNobleman also sets the second.
            if (canShowNoble(notify.user.nobleInfo)) {
                if (notify.user.nobleInfo.weight == 600 && notify.asNobleman) {
                    adapter.addItem(new LiveMessageAdapter.MessageItem(notify, true, true));
                } else {
                    adapter.addItem(new LiveMessageAdapter.MessageItem(notify, true, false));
                }
            } else {
                adapter.addItem(new LiveMessageAdapter.MessageItem(notify, false, false));
            }
        }
        scrollToLatest();
    }

    /**
     * Hands the disposable to the view model obtained from the activity in the constructor.
     */
    protected void addDisposable(Disposable disposable) {
        viewModel.add(disposable);
    }

    @CallHandlerMethod
    public void onMessage(ZanNotify notify) {
        // The pair's first element is cast to Boolean; false means the zan is filtered out and
        // nothing is added.
        if (!(Boolean) messageFilter.filter(notify).first) {
            LogUtil.debug(TAG, ", [onMessage] should NOT show the zan message ...");
            return;
        }

        LogUtil.debug(TAG, ", [onMessage] may show the zan message ...");
        adapter.addItem(new LiveMessageAdapter.MessageItem(notify));

        scrollToLatest();
    }

    private boolean canShowNoble(NoblemanExt nobleInfo) {
        return ProtocolUtil.canUseNobleDanmu(nobleInfo);
    }

    /**
     * Unlike onCashPacket, this path applies no exclusion or start-time check.
     */
    public void addCashPacketMessage(CashPacketSend notify) {
        LiveMessageAdapter.MessageItem item = new LiveMessageAdapter.MessageItem(notify.nickname, String.valueOf(notify.level), notify.code, 2);
        adapter.addItem(item);
        scrollToLatest();
    }

    public void addGiftMessage(GiftNotify notify) {
        adapter.addItem(new LiveMessageAdapter.MessageItem(notify));
        scrollToLatest();
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify notify) {
        // Socket gifts and externally supplied gifts share addGiftMessage, so both render the same
        // way.
        addGiftMessage(notify);
    }

    @CallHandlerMethod
    public void onMessage(UserLevelUpNotify notify) {
        if (!ProtocolUtil.isLevelUp(notify)) {
            // 用户等级不足不提示等级变动
            return;
        }

        adapter.addItem(new LiveMessageAdapter.MessageItem(notify));
        scrollToLatest();
    }

    public boolean isNobleJoin(RoomJoinNotify notify) {
        return ProtocolUtil.isNoble(notify);
    }

    /**
     * Each link is null-checked before the bit test on status. Example: status 6 (binary 110)
     * gives 6 & 4 = 4, which counts as muted; status 3 gives 0, which does not.
     */
    private boolean isMuted(ChatNotify notify) {
        return notify != null &&
                notify.user != null &&
                notify.user.status != null &&
                ((notify.user.status & 4) > 0);
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify notify) {
        adapter.addItem(new LiveMessageAdapter.MessageItem(notify));
        scrollToLatest();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Sets the adapter cap to num and enlarges the list to 325 by 172 dp, hiding the panel and
     * showing the close text that undoes this.
     */
    public void expand(int num) {
        adapter.setMaxCount(num);

        ViewGroup.LayoutParams layoutParams = messageList.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(BaseApplication.getContext(), 172f);
        layoutParams.width = DensityUtil.dp2px(BaseApplication.getContext(), 325f);

        messageList.setLayoutParams(layoutParams);

        rootView.findViewById(R.id.live_layout_panel).setVisibility(View.GONE);
        closeBigText.setVisibility(View.VISIBLE);
    }

    @CallHandlerMethod
    public void onMessage(NoblemanConferNotify notify) {
        // owid is boxed, so it is null-checked before being unboxed for the comparison; with no
        // roomInfo it is compared with 0. Only conferrals for this room's uid that carry noble
        // info are shown.
        if (notify.owid != null &&
                notify.owid == ((null == roomInfo) ? 0 : roomInfo.uid) &&
                null != notify.nobleman &&
                null != notify.nobleman.nobleInfo) {

            adapter.addItem(new LiveMessageAdapter.MessageItem(notify));
            scrollToLatest();

        }
    }

    @CallHandlerMethod
    public void onMessage(SharedNotify notify) {
        adapter.addItem(new LiveMessageAdapter.MessageItem(notify));
        scrollToLatest();
    }

    @CallHandlerMethod
    public void onMessage(FollowedNotify notify) {
        // Follow messages are built through the factory with the user attached, not through a
        // constructor like the other types.
        adapter.addItem(LiveMessageAdapter.MessageItem.create(notify.user.nickname + "关注了主播", notify.user));
        scrollToLatest();
    }

    @CallHandlerMethod
    public void onMessage(GlobalMsgNotify msg) {
        // Global messages without extension data are skipped.
        if (msg.ext == null || msg.ext.isEmpty()) {
            return;
        }
        adapter.addItem(new LiveMessageAdapter.MessageItem(msg));
        scrollToLatest();
    }
}
