package tv.fennevel.analytics.engine;

import android.view.MotionEvent;

/**
 * Receives each touch event dispatched on the screen.
 */
public interface TouchListener {
    /**
     * 当人为触屏时，你能在这里知道
     *
     * @param event 触屏事件
     */
    void dispatchTouch(MotionEvent event);
}
