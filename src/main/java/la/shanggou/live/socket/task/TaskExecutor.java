package la.shanggou.live.socket.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the socket's delayed work on the main thread.
 */
public class TaskExecutor {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }
}
