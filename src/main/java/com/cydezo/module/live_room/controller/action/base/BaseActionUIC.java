package com.cydezo.module.live_room.controller.action.base;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.event.RoomEvent;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.widget.ActionsView;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.ActionBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's action area: the room's activities (in portrait), each opening its page, and the
 * recharge offer. It hears EventBus while it lives.
 *
 * @param <P> its presenter
 */
public abstract class BaseActionUIC<P extends BaseActionContract.BasePresenterApi> extends BaseController<P>
        implements BaseActionContract.BaseActionView<P> {
    protected ActionsView actionsView;
    private TextView rechargeEntry;
    private Object bottomMenu;

    public BaseActionUIC(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        actionsView = findView(R.id.actions_view);
        rechargeEntry = findView(R.id.tv_action_recharge);
    }

    @Override
    protected void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /** Something about the room changed: its activities are loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvent event) {
        refreshActions();
    }

    public void bindBottomMenu(Class<?> clazz) {
        bottomMenu = findController(clazz);
    }

    protected boolean isPortrait() {
        return Configuration.ORIENTATION_PORTRAIT == getContext().getResources().getConfiguration().orientation;
    }

    /** Shows or hides the action buttons at the top. */
    protected void setTopActionsVisible(boolean visible) {
    }

    /** The user recharged this much: the offers change. */
    public void onChargeSuccess(int money) {
        refreshActions();
    }

    @Override
    public void refreshActions() {
        ViewModelProviders.of(getControllerActivity()).get(RoomViewModel.class).loadActions()
                .subscribe(new ResponseSubscriber<List<ActionBean>>() {
                    @Override
                    public void onSuccess(List<ActionBean> actions) {
                        actionsView.setActions(actions, url -> openUrl(url));
                        setActionVisible(isPortrait());
                    }
                });
    }

    @Override
    public void updateRecharge(int first, int second) {
        rechargeEntry.setVisibility(first > 0 || second > 0 ? View.VISIBLE : View.GONE);
        rechargeEntry.setText(first > 0 ? R.string.action_first_recharge : R.string.action_second_recharge);
    }

    @Override
    public void setActionVisible(boolean visible) {
        actionsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Opens a page (an activity's, a rank's) of the room. */
    public void openUrl(String url) {
        ARouter.getInstance().build("/h5/common/webview").withString("web", url).navigation();
    }

    /** Opens the page again, with what changed. */
    public void reloadUrl(String url) {
        openUrl(url);
    }
}
