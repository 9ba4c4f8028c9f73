/*
 * Gift messages from the room's socket are checked against the banner gift list held in
 * GiftAcrossConfigViewModel, then queued and shown one at a time through the view. A main-thread
 * handler hides each banner after five seconds, and hideBanner then pulls the next. The queue,
 * showing and paused form the shared state. showNext does nothing while a banner shows, while
 * paused or when the queue is empty, so every path that can free a slot calls it again.
 * Registration starts in create; destroy unregisters and clears the queue.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.gift_across.game.GiftAcrossGameContract;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.GiftBannerModel;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketEventBus;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * Shows a room's gifts of the configured kinds (the server's banner settings) one banner at a
 * time, each for five seconds, in the order they were sent.
 */
public class GiftAcrossPresenter extends LifecyclePresenter<GiftAcrossGameContract.GiftAcrossGameView>
        implements GiftAcrossGameContract.Presenter {
    private static final long SHOW_MS = 5000;
    private final Queue<NewDanmuSocketModel> waiting = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance is kept so that removeCallbacks in hideBanner can cancel the
     * pending timeout.
     */
    private final Runnable hide = this::hideBanner;
    private NewDanmuSocketModel showing;
    private boolean paused;

    public GiftAcrossPresenter(GiftAcrossGameContract.GiftAcrossGameView view) {
        super(view);
    }

    /** Fills an event with the gift's fields: who sent it (fuid), which gift (v1) and how many (v2). */
    public static void fillSocketCommonJson(NewDanmuSocketModel socketModel, LogEventModel model) {
        if (socketModel != null && socketModel.gift != null) {
            model.fuid = String.valueOf(socketModel.gift.user.uid);
            model.v1 = String.valueOf(socketModel.gift.gid);
            model.v2 = String.valueOf(socketModel.gift.num);
        }
    }

    private GiftAcrossConfigViewModel config() {
        return ViewModelProviders.of(view.getActivity()).get(GiftAcrossConfigViewModel.class);
    }

    @Override
    public void create() {
        SocketEventBus.getInstance().register(this, ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class).getRoomId());
    }

    @Override
    public void destroy() {
        release();
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify notify) {
        List<GiftBannerModel> banners = config().getGiftBanners().getValue();
        // Until the banner list has loaded, nothing is queued, so gifts that arrive earlier never
        // show.
        if (banners == null || notify.gid == null) {
            return;
        }
        for (GiftBannerModel banner : banners) {
            if (banner.gid == notify.gid) {
                NewDanmuSocketModel model = new NewDanmuSocketModel();
                model.typeGiftNotify(notify, null);
                waiting.add(model);
                // showNext returns at once if a banner is already up; the queued gift then waits
                // for hideBanner.
                showNext();
                return;
            }
        }
    }

    private void showNext() {
        if (showing != null || paused || waiting.isEmpty()) {
            return;
        }
        showing = waiting.poll();
        GiftNotify gift = showing.gift;
        view.showBanner(view.getActivity().getString(R.string.danmu_gift, gift.user.nickname, gift.num, gift.gname), showing);
        // The five-second timer starts when the banner is shown, not when the gift arrived, so
        // each queued gift gets the full time.
        handler.postDelayed(hide, SHOW_MS);
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
        // Unpausing resumes the queue immediately. Pausing does not hide a banner that is already
        // showing, and its timer keeps running.
        showNext();
    }

    @Override
    public void clearBanner() {
        // The queue is cleared first so that the hideBanner below finds nothing to show next.
        waiting.clear();
        if (showing != null) {
            hideBanner();
        }
    }

    @Override
    public void getGiftConfigBanner() {
        config().fetchGiftBanners().subscribe(config().getGiftBanners()::setValue, e -> ErrorReporter.getInstance().report(e));
    }

    @Override
    public boolean isShowingBanner() {
        return showing != null;
    }

    @Override
    public void hideBanner() {
        // This runs both from the timer and from direct calls, so the pending timeout is cancelled
        // to stop it from hiding the next banner early.
        handler.removeCallbacks(hide);
        showing = null;
        view.dismissBanner();
        showNext();
    }

    @Override
    public boolean isShowingGift() {
        return showing != null && showing.gift != null;
    }

    @Override
    public void release() {
        SocketEventBus.getInstance().unregister(this);
        clearBanner();
    }
}
