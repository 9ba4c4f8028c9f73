package com.cydezo.module.live_room.controller.live_chat_top;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.PlayWithBean;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;

import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.ControllerActivity;

/**
 * Contract of a chat room's top bar: the anchor, the room number, the online users, the play-with
 * (linked) users and the chat notice.
 */
public interface LiveChatTopContract {
    interface ChatTopPresenter {
        void init(int roomId);

        /** Loads the first page of the online users. */
        void loadLiveUsers(int roomId);

        /** Loads the next page of the online users. */
        void loadMoreLiveUsers(int roomId);

        void loadPlayWithList(int roomId);

        /** Starts hearing the room's changes. */
        void subscribe();

        void unsubscribe();

        void start();

        void stop();
    }

    interface ChatTopView {
        boolean isLiveEnded();

        void setLiveEnded(boolean liveEnded);

        void initPlayWithPopup();

        ControllerActivity getActivity();

        void hide();

        void show();

        void setOnlineCount(int count);

        int getRoomId();

        void bindBottomMenu(Class<?> cls);

        void removeOnlineUser(int uid);

        void setRightTopVisible(boolean show);

        void reloadLiveUsers(NewRoomInfoModel infoModel);

        void addOnlineUser(User user, boolean realAdd);

        void updateUserInfo(User user, boolean realAdd);

        /** A page of online users: page 1 replaces the list, later pages add to it. */
        void onOnlineUsersLoaded(ListData<User> userList, int offset);

        void onOnlineEmpty();

        void onLoadingChanged(boolean isLoading);

        void onOnlineCountLoaded(int num);

        void onPlayWithLoaded(ListData<PlayWithBean.DataBean.ListBean> playWithList);

        void onGuardLevelChanged(int guardLevel);

        void onGuardNotify(GuardToRoomNotify notify);

        void setChatNotice(String notice);
    }

    interface Controller {
        /** Shows the bar, once the room's info is there. */
        void inflate();
    }
}
