/*
 * Shows the stored user on every start, then asks the server for a fresh profile and may fetch
 * today's tasks. The two requests run independently and deliver on the main thread to the
 * MineView. The fresh profile is also written back to UserManager.
 */
package com.dravavik.live.tv.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.task.TaskRedUtil;
import com.dravavik.live.luckyredpacket.api.ApiServiceGAPI;
import com.dravavik.live.luckyredpacket.beans.RPDailyTaskList;
import com.dravavik.live.tv.contract.MineView;
import com.dravavik.live.tv.model.RPTaskBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.http.ApiInterfaceQM;
import la.shanggou.live.models.User;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * The "mine" tab's data: the signed-in user's profile, fetched each time the tab starts and on
 * pull to refresh, and today's tasks, whose unfinished ones light the task red dot.
 */
public class MinePresenter extends BasePresenter<MineView> {

    @Override
    public void onStart() {
        loadUserInfo();
    }

    /** Shows the stored user (the logged-out card when nobody is signed in), then the server's. */
    public void loadUserInfo() {
        view.updateUser(UserManager.getUser());
        // Returning here also skips the task list, so a logged-out user never gets a red dot from
        // this presenter.
        if (!UserManager.isLogin()) {
            return;
        }
        // The presenter's activity must be a FragmentActivity, or this cast throws. Results are
        // observed on the main thread because the view is touched.
        ApiClient.create(ApiInterfaceQM.class)
                .getMyUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<User>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<User> response) {
                        if (response.data != null) {
                            // Stored before the view update, so anything reading UserManager
                            // afterwards gets the server's copy.
                            UserManager.setUser(response.data);
                            view.updateUser(response.data);
                        }
                    }
                });
        // Runs whatever happens to the profile request; the two may finish in either order.
        if (AppConfigManager.getInstance().taskCenterEnabled && !TaskRedUtil.isClearedToday()) {
            loadTaskList();
        }
    }

    private void loadTaskList() {
        ApiClient.create(ApiServiceGAPI.class)
                .getDailyTaskList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<RPDailyTaskList>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RPDailyTaskList> response) {
                        if (response.data == null || response.data.getList() == null) {
                            return;
                        }
                        view.showTaskList(response.data.getList());
                        for (RPTaskBean task : response.data.getList()) {
                            // Both counts must be non-empty. For example, finish "2" of complete
                            // "3" gives 2 < 3 and lights the dot, while "3" of "3" does not.
                            if (!TextUtils.isEmpty(task.getFinish_num()) && !TextUtils.isEmpty(task.getComplete_num())
                                    && Integer.parseInt(task.getFinish_num()) < Integer.parseInt(task.getComplete_num())) {
                                view.sendTaskRedShow();
                                // Stops at the first unfinished task, so the dot is sent once. If
                                // every task is done nothing is sent, and the dot is not cleared
                                // here.
                                return;
                            }
                        }
                    }
                });
    }
}
