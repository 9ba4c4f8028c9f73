/*
 * Pages a room's online users, loads its play-with list and relays socket and app events to the
 * view. Paging asks the room view model for the first PAGE * n users and keeps only the tail past
 * the pages before. subscribe registers on the socket bus for the room stored by init, so init
 * must come first. It also registers on the default EventBus. unsubscribe drops both
 * registrations.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.event.NoticeChangedEvent;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.model.PlayWithBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;

import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * Presenter of a chat room's top bar: it pages the room's online users (20 a page) and its
 * play-with list from the server, and passes on the room's online count, guards and notice.
 */
public class LiveChatTopPresenter extends LifecyclePresenter<LiveChatTopController> implements LiveChatTopContract.ChatTopPresenter {
    /**
     * Users per page; a request for page n asks for a limit of PAGE * n.
     */
    private static final int PAGE = 20;
    private int roomId;
    /**
     * Last page handed to the view; load-more asks for page + 1.
     */
    private int page;

    public LiveChatTopPresenter(LiveChatTopController view) {
        super(view);
    }

    private RoomViewModel roomViewModel() {
        return ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void init(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void loadLiveUsers(int roomId) {
        // Reset before the request answers, so a load-more sent meanwhile asks for page 2.
        page = 1;
        loadUsers(roomId, 1);
    }

    @Override
    public void loadMoreLiveUsers(int roomId) {
        loadUsers(roomId, page + 1);
    }

    /** The server gives the first users up to a limit: a page is what lies past the pages before. */
    private void loadUsers(int roomId, int wanted) {
        // Page 3, for example, asks for 60 users, of which only the last 20 are new.
        roomViewModel().loadOnlineUsers(roomId, PAGE * wanted).subscribe(new ResponseSubscriber<ListData<User>>() {
            @Override
            public void onSuccess(ListData<User> users) {
                // Only the first page reports an empty room; a later page with nothing new is
                // delivered as an empty list.
                if (wanted == 1 && (users.list == null || users.list.isEmpty())) {
                    view.onOnlineEmpty();
                    return;
                }
                ListData<User> loaded = new ListData<>();
                // With page 3 and 55 users returned, the slice is 40 to 55, giving 15 users; with
                // 35 returned, min(35, 40) = 35 yields an empty list.
                loaded.list = new ArrayList<>(users.list.subList(Math.min(users.list.size(), PAGE * (wanted - 1)), users.list.size()));
                // Advanced only on success, so after a failed load-more the next one asks for the
                // same page again.
                page = wanted;
                view.onOnlineUsersLoaded(loaded, wanted);
            }
        });
    }

    @Override
    public void loadPlayWithList(int roomId) {
        roomViewModel().loadPlayWith(roomId).subscribe(new ResponseSubscriber<ListData<PlayWithBean.DataBean.ListBean>>() {
            @Override
            public void onSuccess(ListData<PlayWithBean.DataBean.ListBean> list) {
                view.onPlayWithLoaded(list);
            }
        });
    }

    @Override
    public void subscribe() {
        // Socket messages for the room id set by init go to the two onMessage handlers below.
        SocketEventBus.getInstance().register(this, roomId);
        // The check is needed because the default EventBus throws when one subscriber is
        // registered twice, and subscribe may run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unsubscribe() {
        SocketEventBus.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp data) {
        view.setOnlineCount(data.liveData.online);
    }

    @CallHandlerMethod
    public void onMessage(GuardToRoomNotify notify) {
        view.onGuardNotify(notify);
    }

    /** The owner saved a new notice here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeChangedEvent event) {
        view.setChatNotice(event.notice);
    }
}
