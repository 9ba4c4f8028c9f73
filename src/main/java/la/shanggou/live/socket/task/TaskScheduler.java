package la.shanggou.live.socket.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a room's recurring tasks (polls) later on the main thread.
 */
public class TaskScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void remove(Runnable task) {
        handler.removeCallbacks(task);
    }
}
