package com.dravavik.live.tv.contract;

import com.cydezo.biz.core.base.view.IBaseView;
import com.dravavik.live.tv.model.RPTaskBean;

import java.util.List;

import la.shanggou.live.models.User;

/**
 * The "mine" tab as MinePresenter drives it.
 */
public interface MineView extends IBaseView {
    void setLoginState(boolean isLogin);

    void showMessage(String message);

    void showLoading();

    void refreshData();

    void refreshTaskRed();

    void showTaskList(List<RPTaskBean> rpTaskBeanList);

    /** Tells the home that today's tasks wait for the user. */
    void sendTaskRedShow();

    void setTaskButtonVisible(boolean visible);

    void setNotifyVisible(boolean hasNotify);

    /** Shows the user's profile card, or the logged-out card. */
    void updateUser(User user);
}
