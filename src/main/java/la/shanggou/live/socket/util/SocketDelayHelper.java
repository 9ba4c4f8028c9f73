package la.shanggou.live.socket.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread a little later.
 */
public class SocketDelayHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
