/*
 * Shows the rank bar held in a ViewStub and routes its clicks to the presenter. initViews only
 * finds the stub; inflateRankViews later inflates it, binds the four entries and the live-status
 * text, and only then starts the presenter's socket and guard updates. Every setter returns early
 * while its text view is null, and URLs go to the BaseActionUIC supplied through setActionUIC,
 * with nothing opened when none is set.
 */
package com.cydezo.module.live_room.controller.game_rank;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.module.live_room.controller.action.base.BaseActionUIC;
import com.cydezo.module.live_room.controller.game_rank.RankContract.RankPresenterActions;
import com.cydezo.module.live_room.controller.game_rank.RankContract.RankViewActions;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseViewController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.ControllerFragment;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(RankPresenter.class)
public class RankView extends BaseViewController<RankPresenterActions> implements RankViewActions,
        View.OnClickListener {

    private TextView guardText;

    private TextView nobleText;

    private TextView starLightText;

    private TextView weeklyText;

    /**
     * Looked up in initViews and inflated on demand by inflateRankViews.
     */
    private ViewStub rankStub;

    private BaseActionUIC actionUIC;

    private TextView liveStatusText;

    public RankView(ControllerActivity activity) {
        super(activity);
    }

    public RankView(ControllerFragment fragment) {
        super(fragment);
    }

    @Override
    public void initViews() {
        rankStub = (ViewStub) findView(R.id.vs_rank);
    }

    @Override
    public void inflateRankViews() {
        // Without a stub in the layout the bar is never built, and all setters stay no-ops.
        if (rankStub == null) {
            return;
        }
        View rank = rankStub.inflate();
        guardText = rank.findViewById(R.id.tv_guard);
        nobleText = rank.findViewById(R.id.tv_noble);
        starLightText = rank.findViewById(R.id.tv_star_light);
        weeklyText = rank.findViewById(R.id.tv_weekly);
        // Initial visibility comes from the pendingFlag config value; setWeeklyVisible can change
        // it later.
        weeklyText.setVisibility(AppConfigManager.getInstance().pendingFlag ? View.VISIBLE : View.GONE);
        liveStatusText = rank.findViewById(R.id.tv_live_status);
        guardText.setOnClickListener(this);
        nobleText.setOnClickListener(this);
        starLightText.setOnClickListener(this);
        weeklyText.setOnClickListener(this);
        // Started after the text views are bound, since socket messages and the guard observer
        // write straight into them.
        presenter.registerSocket();
        presenter.observeGuard();
        // An action component set before inflation refreshes its actions once the bar exists.
        if (actionUIC != null){
            actionUIC.refreshActions();
        }
    }

    @Override
    public void setWeeklyVisible(boolean visible) {
        if (weeklyText != null) {
            weeklyText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLiveStatus(boolean status) {
        if (liveStatusText == null) {
            return;
        }
        // Both the text and the enabled state follow the status, so a stopped stream shows the
        // stop string with the view disabled.
        liveStatusText.setText(getContext().getString(status ? R.string.module_live_room_live_status_normal : R.string.module_live_room_live_status_stop));
        liveStatusText.setEnabled(status);
    }

    @Override
    public void setActionUIC(BaseActionUIC actionUIC) {
        this.actionUIC = actionUIC;
    }

    @Override
    public void showMessage(@NonNull String msg) {
        // Treats msg as a URL and reloads it in the action component; the presenter calls this
        // after a noble purchase event.
        if (actionUIC != null) {
            actionUIC.reloadUrl(msg);
        }
    }

    @Override
    public ControllerActivity getActivity() {
        // Casts the controller's context, which must therefore be a ControllerActivity.
        return (ControllerActivity) getContext();
    }

    @Override
    public void showBanner(String url) {
        // Null or empty URLs are dropped before reaching the action component.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (actionUIC != null) {
            actionUIC.openUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by reference against the bound text views; clicks from any other view are
        // ignored.
        if (v == guardText) {
            presenter.onGuardClick();
        } else if (v == nobleText) {
            presenter.onNobleClick();
        } else if (v == starLightText) {
            presenter.onStarLightClick();
        } else if (v == weeklyText) {
            presenter.onWeeklyClick();
        }
    }

    @Override
    public void setGuardCount(int guardCount) {
        if (guardText == null) {
            return;
        }
        // A zero count shows the bare label; otherwise the formatted count goes into the label
        // string, so 25000 becomes 2万.
        if (guardCount == 0) {
            guardText.setText("守护");
        } else {
            guardText.setText(getContext().getString(R.string.module_live_room_rank_guard, formatCount(guardCount)));
        }
    }

    // Shortens large counts with the 亿 / 万 units.
    private static String formatCount(int count) {
        String countText;
        // Values are truncated, not rounded. For example, 150000000 gives "1亿", 25000 gives "2万",
        // and 9999 stays "9999". Negative values fall through to the plain branch.
        if (count >= 100000000) {
            countText = String.format("%d亿", count / 100000000);
        } else if (count >= 10000) {
            countText = String.format("%d万", count / 10000);
        } else {
            countText = String.valueOf(count);
        }
        return countText;
    }

    @Override
    public void setNobleCount(int nobleCount) {
        if (nobleText == null) {
            return;
        }
        // Same rule as the guard label: 0 shows the bare label, and 9999 is inserted as is.
        if (nobleCount == 0) {
            nobleText.setText("贵族");
        } else {
            nobleText.setText(getContext().getString(R.string.module_live_room_rank_noble, formatCount(nobleCount)));
        }
    }
}
