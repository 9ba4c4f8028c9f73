/*
 * A touch layer that turns single taps into calls on its listener, based on state the owner pushes
 * in through the setters. In portrait a tap asks to toggle the screen. In landscape a locked
 * screen asks for the lock button; otherwise the menu's visibility is set from the last showFloat
 * value.
 */
package com.cydezo.module.live_room.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch layer over a game room's player: a tap in portrait turns the screen; in landscape a
 * tap shows or hides the menu, or, while the screen is locked, shows the lock button.
 */
public class GameGestureDetectorView extends View {
    /** What the taps drive. */
    public interface OnShowControllerListener {
        void onScreenToggle();

        void showMenu();

        void setControlsVisible(boolean hideMenu);

        void showLockButton();

        void onPlayerPause();

        void setScreenSwitchEnabled(boolean enabled);

        void setLockButtonVisible(boolean visible);

        void showDanmuInput();
    }

    private final GestureDetector detector;
    private OnShowControllerListener listener;
    private Activity activity;
    /**
     * Set by the owner; isLandscape reports this flag, not the real configuration.
     */
    private boolean fullScreen;
    private boolean showFloat;
    private boolean locked;
    private int videoWidth;

    public GameGestureDetectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down claims the gesture; without it the detector never
                // receives the later events and no tap is confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private void onTap() {
        if (listener == null) {
            return;
        }
        if (!fullScreen) {
            listener.onScreenToggle();
        } else if (locked) {
            listener.showLockButton();
        } else {
            // Passes the menu state last given to setShowFloatStatus; the owner must push each
            // change back, or the next tap sends the same value again.
            listener.setControlsVisible(showFloat);
        }
    }

    public void setOnShowControllerListener(OnShowControllerListener listener) {
        this.listener = listener;
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void setIsFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Whether the menu shows now. */
    public void setShowFloatStatus(boolean showFloat) {
        this.showFloat = showFloat;
    }

    public void setLockStatus(boolean locked) {
        this.locked = locked;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public boolean isLandscape() {
        return fullScreen;
    }
}
