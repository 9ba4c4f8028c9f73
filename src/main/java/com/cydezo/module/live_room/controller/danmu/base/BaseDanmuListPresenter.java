/*
 * The presenter learns its bottom menu, landscape menu, shared danmu view model and chat type
 * through setters. It takes the socket topic, the history and the send call from the list's view
 * model. Socket registration starts when the list is shown and ends on stop, so chat and gift
 * messages reach it only in between. Each message becomes a NewDanmuSocketModel handed to the
 * view. Sending goes through forwardIntent, which the send bar feeds with an Intent carrying the
 * typed text.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.widget.NewSendBarrageView;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundBaseContract;
import com.dravavik.live.tv.model.NewChatNotify;
import com.dravavik.live.tv.model.NewDanmuSocketModel;
import com.dravavik.live.tv.model.bean.NewDanmuHistoryModel;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * Feeds a danmu list: while it shows, the room's chat and gifts from the socket (a gift also to
 * the gift cards and the gift animation), its history once it is inflated; and sends the danmu
 * its send bar hands over, once the user is signed in.
 *
 * @param <V> the list
 */
public class BaseDanmuListPresenter<V extends DanmuListContract.DanmuListView<?>> extends LifecyclePresenter<V>
        implements DanmuListContract.DanmuListHost {
    protected BottomMenuContract.BottomMenuListener bottomMenu;
    protected GameAroundBaseContract.GameAroundViewBase gameMenu;
    protected DanmuViewModel danmuViewModel;
    protected int chatType;

    public BaseDanmuListPresenter(V view) {
        super(view);
    }

    @Override
    public void setBottomMenu(BottomMenuContract.BottomMenuListener bottomMenuListener) {
        bottomMenu = bottomMenuListener;
    }

    @Override
    public void setGameMenu(GameAroundBaseContract.GameAroundViewBase gameAroundViewBase) {
        gameMenu = gameAroundViewBase;
    }

    @Override
    public void setDanmuViewModel(DanmuViewModel danmuViewModel) {
        this.danmuViewModel = danmuViewModel;
    }

    @Override
    public void applyChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public void onListShown() {
        // Once registered, the methods marked @CallHandlerMethod on this object receive the
        // messages of the view model's topic.
        SocketEventBus.getInstance().register(this, view.getViewModel().getSocketTopic());
    }

    @Override
    public void stop() {
        // This pairs with onListShown, so no socket message reaches the view after the list stops.
        SocketEventBus.getInstance().unregister(this);
    }

    @Override
    public void onListInflated() {
        view.getViewModel().loadDanmuHistory().subscribe(new ResponseSubscriber<NewDanmuHistoryModel>() {
            @Override
            public void onSuccess(NewDanmuHistoryModel history) {
            }
        });
    }

    @Override
    public void onListBound() {
    }

    @Override
    public void onListLayoutReady() {
    }

    @Override
    public void forwardCashPacket(CashPacketSend packetSend) {
    }

    /** Sends the danmu of data; signed out, the user is sent to sign in instead. */
    @Override
    public void forwardIntent(Intent data) {
        String text = data.getStringExtra(NewSendBarrageView.EXTRA_TEXT);
        // An Intent without the text extra is ignored; the send bar itself only sends trimmed,
        // non-empty text.
        if (text == null) {
            return;
        }
        // A signed-out user is routed to the phone login screen and nothing is sent, so the typed
        // text is not kept for later.
        if (!UserManager.isLogin()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        view.getViewModel().sendDanmu(text).subscribe(new ResponseSubscriber<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(GeneralResponse<Object> response) {
                // A non-zero code counts as a refusal, and its message is toasted; code 0 shows
                // nothing.
                if (response.code != 0) {
                    ToastUtil.show(response.message);
                }
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify chatNotify) {
        // The chat notify is first copied into the app's chat model, then wrapped in a danmu model
        // before the view shows it.
        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.roomChatDown = new NewChatNotify();
        model.roomChatDown.setDataIntoModel(chatNotify);
        model.chatNotify(model.roomChatDown);
        view.showDanmu(model);
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify giftNotify) {
        NewDanmuSocketModel model = new NewDanmuSocketModel();
        // A null gift id or attribute id falls back to 0 for the config lookup; for example, a
        // gift with no attrId looks up (gid, 0).
        model.typeGiftNotify(giftNotify, GiftConfigManager.getInstance().getGiftConfig(
                giftNotify.gid == null ? 0 : giftNotify.gid, giftNotify.attrId == null ? 0 : giftNotify.attrId));
        // One gift message feeds three views in order: the danmu line, the gift card, then the
        // gift notification.
        view.showDanmu(model);
        view.showGiftCard(giftNotify);
        view.showGiftNotify(giftNotify);
    }
}
