/*
 * Decides which danmu reach the horizontal game controller. While registered, which happens when
 * the view becomes visible, chat from other users arrives on the socket bus through onMessage.
 * Each message is recorded, handled, converted to a NewDanmuSocketModel and dispatched. The
 * current user's own messages are dropped there and come in instead through onDanmuReceived, which
 * keeps only those. Both paths pass isDisplayable, which keeps danmuType 1 and 16, before
 * view.addDanmu.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.debug.DebugConfig;
import com.cydezo.biz.strategy.chat.ChatHandler;
import com.cydezo.biz.strategy.chat.StatsTracker;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.dravavik.live.tv.model.NewChatNotify;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

import la.shanggou.live.cache.UserManager;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import tv.fennevel.arch.LifecyclePresenter;

public class GameHorDanmuPresenter extends LifecyclePresenter<GameHorDanmuContract.View>
        implements GameHorDanmuContract.Presenter {
    private static final String TAG = "GameHorDanmuPresenter";
    /**
     * Only onDanmuReceived takes this lock. onMessage does not.
     */
    private Object lock = new Object();
    private ChatHandler chatHandler = new ChatHandler();
    private StatsTracker statsTracker = StatsTracker.getInstance();
    private RoomViewModel roomViewModel;

    public GameHorDanmuPresenter(@NonNull GameHorDanmuContract.View view) {
        super(view);
        // Scoped to the hosting activity, so the socket topic is the one shared by that activity's
        // room.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    private void dispatchDanmu(NewDanmuSocketModel msg) {
        if (!isDisplayable(msg)) {
            return;
        }

        view.addDanmu(msg);
    }

    private boolean isDisplayable(NewDanmuSocketModel model) {
        int type = model.danmuType;
        // Only types 1 and 16 are shown. For example, a message of type 0 is dropped.
        return type == 1 || type == 16;
    }

    @Override
    public void register() {
        // Subscribes to the room's topic, so CallHandlerMethod methods such as onMessage receive
        // matching messages until unregister.
        SocketEventBus.getInstance().register(this, roomViewModel.getSocketTopic());
    }

    @Override
    public void unregister() {
        SocketEventBus.getInstance().unregister(this);
    }

    /**
     * 只接收个人的弹幕
     */
    @Override
    public void onDanmuReceived(NewDanmuSocketModel msg) {
        synchronized (lock) {
            if (msg != null && msg.roomChatDown != null
                    && msg.roomChatDown.user != null
                    && UserManager.getUid() == msg.roomChatDown.user.uid) {
                dispatchDanmu(msg);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify chatNotify) {
        if (DebugConfig.isDebug()) {
            LogUtil.info(TAG, "onCallChatNotify: current thread = " + Thread.currentThread().getName());
        }
        // 不显示自己的弹幕
        if (chatNotify.user != null && chatNotify.user.uid == UserManager.getUid()) {
            return;
        }

        LogUtil.info(TAG, "ChatNotify: txt =  " + chatNotify.txt + ", nickNmae = "
                + (chatNotify.user != null ? chatNotify.user.nickname : null));
        // Stats and the chat handler see every other user's message, including those that
        // isDisplayable later drops.
        statsTracker.record(chatNotify);
        chatHandler.handleChatNotify(chatNotify);

        NewDanmuSocketModel msg = new NewDanmuSocketModel();
        msg.roomChatDown = new NewChatNotify();
        msg.roomChatDown.setDataIntoModel(chatNotify);
        // The model is filled from the notification before dispatchDanmu reads its danmuType.
        msg.chatNotify(msg.roomChatDown);
        dispatchDanmu(msg);
    }
}
