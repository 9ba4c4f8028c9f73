/*
 * Base controller for a live room screen, paired with an inherited presenter object. It forwards
 * state, room status, limit and refresh calls to that presenter. It also holds data shared with
 * subclasses: a limit that defaults to 2, a state value, an optional bottom menu listener and an
 * optional Handler. bindUserNo writes the user's number into a TextView and, when a listener is
 * set, gives the listener a callback that shows or hides that view.
 */
package com.cydezo.module.live_room.controller.activity.base;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.NoLabelSpan;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.VisibilityCallback;

import la.shanggou.live.models.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(BaseActivityP.class)
public abstract class BaseActivityPresenter<T extends BaseActivityContract.BaseActivityView> extends BaseController<T> implements BaseActivityContract.BasePresenterContract<T> {

    /**
     * Only refreshLimit sends this value to the presenter; setLimit just stores it.
     */
    protected int limit = 2;
    protected boolean headerHidden;
    protected BottomMenuContract.BottomMenuListener listener;
    /**
     * Subclasses create this Handler, so it may still be null when release runs.
     */
    protected Handler handler;
    protected int state;

    public BaseActivityPresenter(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public void release() {
        presenter.release();
        if (handler != null) {
            // A null token removes every pending runnable and message, so work posted by
            // subclasses does not run after release.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setState(int state) {
        // The value is stored before it is forwarded, so getState already returns the new value
        // while the presenter handles it.
        this.state = state;
        presenter.setState(this.state);
    }

    @Override
    public void refreshStatus(int roomStatus) {
        presenter.refreshStatus(roomStatus);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void refreshLimit() {
        presenter.setLimit(getLimit());
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void refresh() {
        presenter.refresh();
    }

    @Override
    public ControllerActivity getActivity() {
        return getControllerActivity();
    }

    @Override
    public void close() {
        // The listener is told before finish, while the activity is still running.
        if (listener != null) {
            listener.onClose();
        }
        getControllerActivity().finish();
    }

    @Override
    public void attachPresenter(Class<?> clazz) {
        // The returned controller is discarded; only the lookup is performed.
        getController(clazz);
    }

    @Override
    public void setListener(BottomMenuContract.BottomMenuListener listener) {
        this.listener = listener;
    }

    // Shows the user's number; numbers with a type get a label span instead of the plain prefix.
    protected void bindUserNo(NewRoomInfoModel model, TextView textView) {
        if (model == null || model.user == null) {
            return;
        }
        User user = model.user;
        Spannable.Builder builder = new Spannable.Builder(getContext());
        // A positive noType drops the background and padding, sets 11sp and draws the number as a
        // label span of 71x19 dp; any other value draws a plain prefix and the number at 9sp.
        if (user.noType > 0) {
            builder.append("");
            textView.setBackground(null);
            textView.setTextSize(11);
            textView.setPadding(0, 0, 0, 0);
            builder.appendSpan(new NoLabelSpan(getContext(), "" + user.no, user.noType, textView, DensityUtil.dp2px(71), DensityUtil.dp2px(19)), true);
        } else {
            builder.append("兔几号 ");
            textView.setTextSize(9);
            builder.append(user.no + "");
        }
        textView.setText(builder.build());
        if (listener != null) {
            listener.setVisibilityCallback(createVisibilityCallback(textView));
        }
    }

    /**
     * Only show and hide act; hide uses GONE, so the view also gives up its layout space.
     */
    private VisibilityCallback createVisibilityCallback(TextView textView) {
        return new VisibilityCallback() {
            @Override
            public void onShown() {
            }

            @Override
            public void onHidden() {
            }

            @Override
            public void show() {
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                textView.setVisibility(View.GONE);
            }
        };
    }
}
