/*
 * Defines both sides of the chat list's presenter pair. DanmuListView is what the controller
 * offers: visibility, binding of neighbouring controllers and message display. DanmuListHost is
 * what the presenter offers back. Controller holds only inflateDanmuList, for whatever sets up the
 * list, and DanmuListView repeats it. In BaseDanmuListController the host's list callbacks run
 * after inflation in the order inflated, layout ready, bound, followed by applyChatType, while
 * onListShown runs from onStart.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.content.Intent;

import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundBaseContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.mvp.BaseView;

public interface DanmuListContract {

    /** The list as the room's activity controller sets it up. */
    interface Controller {
        void inflateDanmuList();
    }

    /**
     * The type parameter ties a view to its host type, as GameDanmuListView does with
     * GameDanmuListHost.
     */
    interface DanmuListView<P extends DanmuListHost> extends BaseView<P>, Controller {
        void hideDanmuList();

        void showDanmuList();

        void refreshList();

        RoomViewModel getViewModel();

        void bindBottomMenu(Class<?> bottomMenuControllerClazz);

        void bindGameMenu(Class<?> gameAroundViewBaseClazz);

        void setChatType(int chatType);

        <V extends GiftCardContract.GiftCardViewContract> void bindGiftCard(Class<V> giftCardContractClazz);

        ControllerActivity getActivity();

        /* 礼物、弹幕 数据分发*/
        void setAdapter(BaseDanmuAdapter adapter);

        /**
         * In the base controller this is the single entry point for both live messages and
         * replayed history.
         */
        void showDanmu(NewDanmuSocketModel model);

        void showGiftCard(GiftNotify notify);

        void inflateDanmuList();

        void showGiftAnimation(int giftId, String giftCategory, int trigger);

        void showGiftNotify(GiftNotify giftNotify);

        void showGiftConfig(GiftConfig giftConfig, String userId);

        void showUserCard(User user);

        void showMessage(String message);

        /**
         * 将 Intent 交给 Presenter
         * */
        void openIntent(Intent intent);

        /**
         * The base controller passes this straight to the host's forwardCashPacket.
         */
        void sendCashPacket(CashPacketSend packetSend);

        void notifyLotto();
    }

    /**
     * 弹幕列表的 Presenter
     * */
    interface DanmuListHost {

        void setBottomMenu(BottomMenuContract.BottomMenuListener bottomMenuListener);

        void setGameMenu(GameAroundBaseContract.GameAroundViewBase gameAroundViewBase);

        /**
         * Called from the controller's onCreate with the activity-scoped DanmuViewModel.
         */
        void setDanmuViewModel(DanmuViewModel danmuViewModel);

        /**
         * The base controller calls this only once, right after inflation, with the chat type
         * stored until then.
         */
        void applyChatType(int chatType);

        void onListShown();

        void onListInflated();

        void onListBound();

        void onListLayoutReady();

        /**
         * 转发发红包命令由 Host 来响应
         * */
        void forwardCashPacket(CashPacketSend packetSend);

        /**
         * 转发 Intent 给外部
         * */
        void forwardIntent(Intent intent);
    }
}
