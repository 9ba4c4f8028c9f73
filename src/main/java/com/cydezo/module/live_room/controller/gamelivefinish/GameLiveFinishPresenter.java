/*
 * Decides when the end-of-stream recommendation is shown or hidden, and what a tap on it does.
 * start requests the anchor's recommendation and registers for room socket messages; stop
 * unregisters, so messages arrive only between the two calls. Join responses with status -1 or 0,
 * and room updates with status 0 or below, request a recommendation again. An anchor status notify
 * of type 2 hides it. A tap either moves to another live room or closes the current screen.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.jump.room.RoomJumpBuilder;
import com.cydezo.lib.util.ToastUtil;
import com.dravavik.live.tv.model.AnchorVodList;

import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class GameLiveFinishPresenter extends LifecyclePresenter<GameLiveFinishContract.View> implements GameLiveFinishContract.Actions {

    /**
     * Set by a room update with status 0 or below and cleared by a type-2 anchor status notify;
     * while it is set, further room updates send no new request.
     */
    private boolean pendingRefresh;

    public GameLiveFinishPresenter(@NonNull GameLiveFinishContract.View view) {
        super(view);
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp message){
        // Only statuses -1 and 0 trigger a request; any other value leaves the view unchanged.
        if (message.liveData.status == -1 || message.liveData.status == 0){
            loadRecommend();
        }
    }

    private void loadRecommend() {
        // Requests by room id. The card is shown only when userInfo.status is 1 and a
        // recommendation is present; only onSuccess is overridden here.
        view.getRoomViewModel().getAnchorVodList(String.valueOf(view.getRoomViewModel().getRoomId()), 1, 1, 1)
                .subscribe(new ResponseSubscriber<AnchorVodList>() {
                    @Override
                    public void onSuccess(@NonNull AnchorVodList response) {
                        AnchorVodList.DataBean dataBean = response.data;
                        if (dataBean.userInfo.status == 1 && dataBean.recommend != null) {
                            view.showRecommend(response.data.recommend);
                        }
                    }
                });
    }

    @CallHandlerMethod
    public void onMessage(AnchorLiveStatusNotify message) {
        Integer type = message.type;
        // A notify without a type is ignored.
        if (type == null) {
            return;
        }
        switch (type) {
            case 2:
                view.hideRecommend();
                // Room info is reloaded only if a room update has set the flag since the last
                // type-2 notify; its result is not used in this method.
                if (pendingRefresh) {
                    view.getRoomViewModel().loadRoomInfo(view.getRoomViewModel().getRoomId())
                            .subscribe(new ResponseSubscriber<NewRoomInfoModel>() {
                                @Override
                                public void onSuccess(@NonNull NewRoomInfoModel response) {

                                }
                            });
                }
                pendingRefresh = false;
                break;
        }
    }

    @Override
    public void start() {
        // Same request and filter as loadRecommend, made each time the presenter starts.
        view.getRoomViewModel().getAnchorVodList(String.valueOf(view.getRoomViewModel().getRoomId()), 1, 1, 1)
                .subscribe(new ResponseSubscriber<AnchorVodList>() {
                    @Override
                    public void onSuccess(@NonNull AnchorVodList response) {
                        AnchorVodList.DataBean dataBean = response.data;
                        if (dataBean.userInfo.status == 1 && dataBean.recommend != null) {
                            view.showRecommend(response.data.recommend);
                        }
                    }
                });

        // Registration uses the room id and happens after the request has been sent.
        SocketEventBus.getInstance().register(this, view.getRoomViewModel().getRoomId());
    }

    @Override
    public void stop() {
        SocketEventBus.getInstance().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify message) {
        // Example: two updates with status 0 in a row send one request, because the first sets
        // pendingRefresh and the second finds it set; a type-2 notify clears it, so the next such
        // update requests again.
        if (message.liveData.status.intValue() <= -1
                || message.liveData.status.intValue() == 0) {
            if (!pendingRefresh) {
                loadRecommend();
            }
            pendingRefresh = true;
        }
    }

    @Override
    public void onRecommendClick(AnchorVodList.DataBean.RecommendBean recommend) {
        if (recommend == null) {
            return;
        }

        // Type 1 opens the live room; any other type that carries a replay just closes the host
        // activity.
        if (recommend.type == 1) {
            AnchorVodList.DataBean.RecommendBean.LiveBean liveBean = recommend.live;
            if (liveBean != null) {
                enterLiveRoom(liveBean);
            }
        } else {
            if (recommend.vod != null) {
                view.getHostActivity().finish();
            }
        }
    }

    private void enterLiveRoom(AnchorVodList.DataBean.RecommendBean.LiveBean liveBean) {
        String anchorId = liveBean.uid + "";
        // For an empty id, or one equal to the current room id, a toast is shown and nothing else
        // happens, so a card for the same room never reloads it.
        if (TextUtils.isEmpty(anchorId)) {
            ToastUtil.show("似乎出了点问题！老铁~看看别的吧");
            return;
        }
        if (anchorId.equals(view.getRoomViewModel().getRoomId() + "")) {
            ToastUtil.show("似乎出了点问题！老铁~看看别的吧");
            return;
        }

        int type = liveBean.playerType;
        // Player types 2 and 4 go through the transit route with the room id as a string; other
        // types open the room through RoomJumpBuilder with its category.
        if (type == 2 || type == 4) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/awesome/transit")
                    .withString("roomId", liveBean.uid + "").navigation();
        } else {
            new RoomJumpBuilder().setRoomId(liveBean.uid)
                    .setCateId(liveBean.cateId)
                    .start();
        }
        // The current room screen is closed after either navigation.
        view.getHostActivity().finish();
    }
}
