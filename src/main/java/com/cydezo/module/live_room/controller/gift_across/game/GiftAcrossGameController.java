/*
 * Shows a game room's gift-across banner in the tv_gift_across text view. initGiftAcross asks the
 * presenter to load the banner config, and showBanner and dismissBanner show and hide the banner
 * text. showBanner also keeps the socket message, so a tap can send a click event carrying that
 * message's fields. initViews must run before showBanner or dismissBanner, because both use the
 * view it finds.
 */
package com.cydezo.module.live_room.controller.gift_across.game;

import android.view.View;
import android.widget.TextView;

import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossLogDecorator;
import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossManager;
import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossPresenter;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * A game room's gift-across banner: a gift of the configured ones sent in the room crosses the
 * top of the room; a tap on it is tracked with the gift's fields.
 */
@Presenter(GiftAcrossPresenter.class)
public class GiftAcrossGameController extends GiftAcrossManager<GiftAcrossGameContract.Presenter>
        implements GiftAcrossGameContract.GiftAcrossGameView {
    private TextView banner;
    /**
     * The socket message of the banner shown last. It is null until showBanner first runs and is
     * kept after dismissBanner.
     */
    private NewDanmuSocketModel shown;

    public GiftAcrossGameController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        banner = findView(R.id.tv_gift_across);
        banner.setOnClickListener(v -> {
            LogEventModel event = new LogEventModel();
            event.c = "page";
            event.a = "click";
            event.v3 = "gift_across";
            // The lambda reads the shown field when the tap happens, so the decorator gets the
            // latest banner's message rather than the one present when initViews ran.
            AnalyticsManager.getInstance().trackModelWithCallback(event, new GiftAcrossLogDecorator(shown));
        });
    }

    @Override
    public void initGiftAcross() {
        presenter.getGiftConfigBanner();
    }

    @Override
    public void showBanner(String text, NewDanmuSocketModel socketModel) {
        // Stored before the banner becomes visible, so a tap on the visible banner has this
        // message to track.
        shown = socketModel;
        banner.setText(text);
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissBanner() {
        banner.setVisibility(View.GONE);
    }
}
