package com.cydezo.module.live_room.controller.activity.base;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.RoomViewModel;

import org.greenrobot.eventbus.EventBus;

import la.shanggou.live.socket.ChatSocketManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.arch.LifecyclePresenter;
import com.cydezo.biz.core.event.RoomEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;

/**
 * Presenter of a room activity's controller: it loads the room (the anchor's, given as its
 * state) into the room's view model, showing the server's message when that fails, and hears the
 * room's events on EventBus while it lives.
 *
 * @param <V> the room's controller
 */
public class BaseActivityP<V extends BaseActivityContract.BasePresenterContract<?>> extends LifecyclePresenter<V>
        implements BaseActivityContract.BaseActivityView {
    protected int state;
    protected int limit;
    protected int roomStatus;

    public BaseActivityP(V view) {
        super(view);
    }

    @Override
    public void create() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the room: the chat socket is connected if it is not, and the room's info is loaded
     * (again each time the room comes back).
     */
    @Override
    public void start() {
        if (!ChatSocketManager.getInstance().isConnected()) {
            ChatSocketManager.getInstance().connect();
        }
        refresh();
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void refreshStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    @Override
    public void refresh() {
        RoomViewModel roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        roomViewModel.loadRoomInfo(state).subscribe(new ResponseSubscriber<NewRoomInfoModel>() {
            @Override
            public void onSuccess(NewRoomInfoModel roomInfo) {
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    /** Something about the room changed: its info is loaded again when asked. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvent event) {
        if (event.reload) {
            refresh();
        }
    }

    @Override
    public void onFirstRender() {
    }

    @Override
    public void release() {
    }
}
