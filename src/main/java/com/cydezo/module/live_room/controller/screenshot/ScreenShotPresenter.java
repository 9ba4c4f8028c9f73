/*
 * Watches for system screenshots and turns each one into a share popup for the current room.
 * startScreenshotListener creates the capture manager, and resume and pause start and stop both
 * that manager and this presenter's EventBus subscription, so events arrive only between them. A
 * ScreenShotEvent on the main thread triggers an Instacapture of the host activity. The bitmap
 * comes back through a weakly held listener and is saved by ScreenShotSaver. Back on the main
 * thread, the saved file opens a landscape or portrait share popup.
 */
package com.cydezo.module.live_room.controller.screenshot;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.ScreenOrientationUtil;
import com.cydezo.lib.util.capture.ScreenCaptureManager;
import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.ScreenShotEvent;
import com.cydezo.module.live_room.popupwindow.HorizontalSharePopup;
import com.cydezo.module.live_room.popupwindow.VerticalSharePopup;
import com.cydezo.module.live_room.util.screenshot.ScreenShotCallback;
import com.cydezo.module.live_room.util.screenshot.ScreenShotSaver;
import com.tarek360.instacapture.Instacapture;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.subscriber.ViewModelSubscriber;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.LifecyclePresenter;

public class ScreenShotPresenter extends LifecyclePresenter<ScreenShotContract.ScreenShotView> implements ScreenShotContract.ScreenShotPresenterApi {

    private static final String TAG = "ScreenShot";

    /**
     * Null until startScreenshotListener runs; pause and resume skip it while null.
     */
    private ScreenCaptureManager screenCapture;

    /**
     * Set while a captured bitmap is being saved. Captures that complete in the meantime are
     * ignored until the save emits a file, fails or completes.
     */
    private boolean capturing = false;
    private VerticalSharePopup verticalPopup;
    private HorizontalSharePopup horizontalPopup;
    private RoomViewModel roomViewModel;
    private NewRoomInfoModel roomInfo;

    public ScreenShotPresenter(@NonNull ScreenShotContract.ScreenShotView view) {
        super(view);
    }

    @Override
    public void create() {
    }

    /**
     * Capture exceptions are printed and swallowed, so a failed capture simply shows no popup.
     */
    private void startCapture() {
        try {
            Instacapture.INSTANCE.capture(view.getHostActivity(), new CaptureListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启截屏监听
     */
    @Override
    public void startScreenshotListener() {
        // Each call builds a new manager on the application context and replaces the field.
        screenCapture = ScreenCaptureManager.newInstance(BaseApplication.getContext());
        screenCapture.setListener(new ScreenShotCallback());
        screenCapture.startListen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreenShotEvent event) {
        startCapture();
    }

    @Override
    public void pause() {
        super.pause();
        // The field is read once into a local so the null check and the call use the same
        // instance.
        ScreenCaptureManager cp = screenCapture;
        if (null != cp) {
            cp.stopListen();
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void resume() {
        super.resume();
        // Registering here and unregistering in pause limits screenshot events to the span between
        // resume and pause.
        EventBus.getDefault().register(this);

        ScreenCaptureManager cp = screenCapture;
        if (null != cp) {
            cp.startListen();
        }

    }

    /**
     * Any popup still showing is dismissed first, so at most one portrait popup is open. The
     * RoomViewModel is fetched once from the host activity and cached, but room info is re-read on
     * every call. With no current room info the method returns after the dismissal and no popup
     * appears.
     */
    private void showVerticalPopup(File file) {
        if (verticalPopup != null && verticalPopup.isShowing()) {
            verticalPopup.dismiss();
            verticalPopup = null;
        }
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(view.getHostActivity()).get(RoomViewModel.class);
        }
        roomInfo = roomViewModel.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        verticalPopup = new VerticalSharePopup(view.getHostActivity(), roomInfo, file.getAbsolutePath());
        verticalPopup.show();
    }

    /**
     * Holds the presenter weakly so a pending capture does not keep it alive; a result that
     * arrives after the presenter is collected is dropped.
     */
    private static class CaptureListener extends com.tarek360.instacapture.listener.SimpleScreenCapturingListener {
        private WeakReference<ScreenShotPresenter> presenterRef;

        CaptureListener(ScreenShotPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onCaptureComplete(Bitmap bitmap) {
            if (presenterRef != null) {
                ScreenShotPresenter presenter = presenterRef.get();
                if (presenter != null) {
                    presenter.onCaptureComplete(bitmap);
                }
            }
        }
    }

    private void onCaptureComplete(Bitmap bitmap) {
        LogUtil.debug(TAG, "InstaCapture capture: onCaptureComplete");
        // Drops this bitmap while a previous one is still being saved.
        if (capturing) return;
        capturing = true;

        ScreenShotSaver.save(view.getHostActivity(), bitmap)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        capturing = false;
                    }
                })
                .subscribe(new ViewModelSubscriber<File>(BaseViewModel.get(view.getHostActivity())) {
                    @Override
                    public void onNext(File file) {
                        // Cleared here too, so a new capture may start while the popup is shown,
                        // before the stream terminates.
                        capturing = false;
                        // No popup for a null file or a finishing activity; the orientation at the
                        // time the file arrives picks the popup type.
                        if (file != null && !view.getHostActivity().isFinishing()) {
                            if (ScreenOrientationUtil.isLandscape()) {
                                LogUtil.debug(TAG, "Screenshot share Hor");
                                showHorizontalPopup(file);
                            } else {
                                LogUtil.debug(TAG, "Screenshot share Ver");
                                showVerticalPopup(file);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as showVerticalPopup, for the landscape popup, which is tracked in its own field.
     */
    private void showHorizontalPopup(File file) {
        if (horizontalPopup != null && horizontalPopup.isShowing()) {
            horizontalPopup.dismiss();
            horizontalPopup = null;
        }
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(view.getHostActivity()).get(RoomViewModel.class);
        }
        roomInfo = roomViewModel.getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        horizontalPopup = new HorizontalSharePopup(view.getHostActivity(), roomInfo, file.getAbsolutePath());
        horizontalPopup.show();
    }

}
