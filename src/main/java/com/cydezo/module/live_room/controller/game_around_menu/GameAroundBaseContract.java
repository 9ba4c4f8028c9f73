/*
 * Pairs a view contract with a presenter contract: the view is generic over a presenter type
 * bounded by the empty presenter base, and exposes room, user, status, follow, loading and
 * navigation callbacks.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuInputStateListener;

import la.shanggou.live.models.User;

import tv.fennevel.arch.contract.BaseView;

public interface GameAroundBaseContract {

    interface GameAroundViewBase<P extends GameAroundPresenterBase> extends BaseView<P> {

        void showRoomInfo(NewRoomInfoModel roomInfo);

        void setDanmuCallback(DanmuInputStateListener danmuCallback);

        void updateStatus(boolean isOpen, int playType);

        void showUser(User user);

        void setOnlineCount(int onlineCount);

        void dismiss();

        void jumpTo(Class<?> klass);

        void showLoading();

        void refreshRoom();

        void showError();

        void onFollowFailed();

        void setFollowEnabled(boolean enabled);
    }

    /**
     * Declares no methods; it serves only as the bound on the view's presenter type.
     */
    interface GameAroundPresenterBase {

    }
}
