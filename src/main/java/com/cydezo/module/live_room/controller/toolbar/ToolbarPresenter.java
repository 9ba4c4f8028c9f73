/*
 * Feeds the live-room toolbar with data. On construction it takes the activity-scoped
 * RoomViewModel and registers with SocketEventBus for that room id, so RoomJoinResp and
 * RoomUpdateNotify messages reach the two onMessage handlers, which both write a formatted viewer
 * line to the view. On the first resume it starts observing room info to set the title, and
 * destroy unregisters from the bus.
 */
package com.cydezo.module.live_room.controller.toolbar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.CountFormatUtil;
import com.cydezo.module.live_room.RoomViewModel;

import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import tv.fennevel.arch.LifecyclePresenter;

public class ToolbarPresenter extends LifecyclePresenter<ToolbarContract.View> implements ToolbarContract.Presenter {

    private RoomViewModel roomViewModel;

    private boolean roomInfoObserved;

    public ToolbarPresenter(@NonNull ToolbarContract.View view) {
        super(view);
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        // Registration needs the room id, so the view model must be fetched first; destroy must
        // run to undo the registration.
        SocketEventBus.getInstance().register(this, roomViewModel.getRoomId());
    }

    @Override
    public void destroy() {
        SocketEventBus.getInstance().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp roomJoinResp) {
        LiveData liveData = roomJoinResp.liveData;
        if (liveData != null) {
            String onlineNum = CountFormatUtil.formatCount(String.valueOf(liveData.online));
            // Status 2 selects "观看" and any other status "等待主播", so the line reads the formatted
            // count, then "人正在", then that label.
            String statusStr = roomJoinResp.liveData.status == 2 ? "观看" : "等待主播";
            view.setViewerCount(onlineNum +"人正在"+statusStr);
        }
    }

    @Override
    public void resume() {
        // Without this flag every resume would add another observer on the same LiveData.
        if (roomInfoObserved) {
            return;
        }
        roomInfoObserved = true;
        roomViewModel.getRoomInfo().observe(view.getActivity(), newRoomInfoModel -> {
            if (newRoomInfoModel != null) {
                view.setTitle(newRoomInfoModel.title);
            }
        });

    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify roomUpdateNotify) {
        LiveData liveData = roomUpdateNotify.liveData;
        if (liveData != null) {
            String onlineNum = CountFormatUtil.formatCount(String.valueOf(liveData.online));
            String statusStr = roomUpdateNotify.liveData.status == 2 ? "观看" : "等待主播";
            view.setViewerCount(onlineNum +"人正在"+statusStr);
        }
    }

}
