/*
 * Loads and claims seed state through the activity-scoped SeedViewModel and passes the results to
 * the seed view. The presenter is on EventBus from create to destroy; room events, and seed-change
 * events with state 1, trigger a fresh load. A failed claim is reported and followed by a reload,
 * so the view is refreshed after the failure.
 */
package com.cydezo.module.live_room.controller.seed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.event.RoomEvent;
import com.cydezo.biz.core.event.SeedChangeEvent;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.cydezo.biz.core.report.ErrorReporter;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class SeedPresenter extends LifecyclePresenter<SeedContract.SeedView> implements SeedContract.SeedPresenterApi {

    private SeedViewModel viewModel;

    public SeedPresenter(@NonNull SeedContract.SeedView view) {
        super(view);
        // view.getActivity must already return the host activity here, because the model is scoped
        // to that activity and shared with anything else using it.
        viewModel = ViewModelProviders.of(view.getActivity()).get(SeedViewModel.class);
    }

    @Override
    public void create() {
        super.create();
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fetchSeed() {
        viewModel.fetchSeed().subscribe(new ResponseSubscriber<GeneralResponse<SeedFetchModel>>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ErrorReporter.getInstance().report(e);
                getSeedInfo();
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<SeedFetchModel> response) {
                // A success without data leaves the view unchanged.
                if (response.data != null) {
                    view.showFetchedSeed(response.data);
                }
            }
        });
    }

    @Override
    public void getSeedInfo() {
        viewModel.getSeedInfo().subscribe(new ResponseSubscriber<GeneralResponse<SeedInfoModel>>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // Only a failure whose message equals this fixed text marks the seed finished; any
                // other failure leaves the view as it was.
                if ("当日已领完".equals(e.getMessage())) {
                    view.showSeedFinished();
                }
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<SeedInfoModel> response) {
                // data may be null; showSeedInfo then resets the seed display.
                view.showSeedInfo(response.data);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvent event) {
        getSeedInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SeedChangeEvent event) {
        // Other state values are ignored.
        if (event.state == 1) {
            getSeedInfo();
        }
    }
}
