/*
 * Drives a room menu's follow button and online count from three sources: follow and unfollow
 * requests through the activity-scoped RoomViewModel, EventBus events, and socket messages for the
 * current room. A successful follow change updates UserManager's following cache and posts a
 * FollowStatusEvent, which this presenter also receives and applies to the view when the room id
 * matches. The view must call registerSocket and registerEventBus to start receiving messages, and
 * the matching unregister methods to stop.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import la.shanggou.live.cache.UserManager;

import com.cydezo.biz.core.event.FollowStatusEvent;
import com.cydezo.biz.core.event.RoomEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract.GameAroundMenuPresenterActions;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract.GameAroundMenuViewActions;
import com.cydezo.module.live_room.excption.ErrorPlayTypeException;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.cydezo.biz.core.report.ErrorReporter;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.LifecyclePresenter;

public class GameAroundLPresenter extends LifecyclePresenter<GameAroundMenuViewActions>
        implements GameAroundMenuPresenterActions {

    private final RoomViewModel roomViewModel;

    public GameAroundLPresenter(@NonNull GameAroundMenuViewActions actions) {
        super(actions);
        // Scoped to the activity, so this presenter shares the room id, room info and follow calls
        // with other components of the same activity.
        roomViewModel = ViewModelProviders.of(actions.getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void unfollow() {
        // The user id is sent as a string here, while follow passes the int; on failure the error
        // is reported and the view's follow state is not touched.
        roomViewModel.unfollowAnchor(view.getUserId()+"")
                .subscribe(new ResponseSubscriber<GeneralResponse<Object>>() {

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ErrorReporter.getInstance().report(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> o) {
                        // The cache update and the FollowStatusEvent broadcast happen only after
                        // the server confirms; the event also reaches this presenter's onEvent,
                        // which updates the button.
                        ToastUtil.show("取消关注成功");
                        UserManager.removeFollowing(new User(view.getUserId()));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FollowStatusEvent(false, roomViewModel.getRoomId()));
                    }
                });
    }

    @Override
    public void follow() {
        roomViewModel.followAnchor(view.getUserId()).subscribe(new ResponseSubscriber<GeneralResponse<Object>>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ErrorReporter.getInstance().report(e);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> o) {
                ToastUtil.show("关注成功");
                UserManager.addFollowing(new User( view.getUserId()));
                org.greenrobot.eventbus.EventBus.getDefault().post(new FollowStatusEvent(true, roomViewModel.getRoomId()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowStatusEvent event) {
        // Events from other rooms are ignored, so a follow in one room does not change this room's
        // button.
        if (event.roomId == roomViewModel.getRoomId()) {
            view.setFollowed(event.followed);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        // The join response may lack liveData; then the shown count stays as it was.
        if ( resp.liveData != null) {
            view.setOnlineCount2(resp.liveData.online);
        }
    }

    @Override
    public void unregisterSocket() {
        SocketEventBus.getInstance().unregister(this);
    }

    @Override
    public void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so this check makes repeated
        // calls harmless.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEventBus() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setOnlineCount(int onlineCount) {
        // Every call adds another observer bound to the activity lifecycle; isFollow 1 means
        // followed, and any other value means not followed.
        roomViewModel.getRoomInfoExtend().observe(view.getActivity(), newRoomInfoModel -> {
            if ( newRoomInfoModel != null) {
                view.setFollowed( 1 == newRoomInfoModel.isFollow);
            }
        });
    }

    @Override
    public void registerSocket() {
        // Messages are delivered for the room id read at registration time.
        SocketEventBus.getInstance().register(this, roomViewModel.getRoomId());
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify msg) {
        view.setOnlineCount2(msg.liveData.online);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomEvent event) {
        // Only reload events refetch room info; the result refreshes the follow state, and a
        // play-type error is the one failure shown to the user.
        if (!event.reload) {
            return;
        }

        roomViewModel.loadRoomInfo(view.getUserId()).subscribe(new ResponseSubscriber<NewRoomInfoModel>() {
            @Override
            public void onSuccess(@NonNull NewRoomInfoModel newRoomInfoModel) {
                view.setFollowed( 1 == newRoomInfoModel.follow);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                if (e instanceof ErrorPlayTypeException) {
                    view.showPlayTypeError();
                }
            }
        });
    }
}
