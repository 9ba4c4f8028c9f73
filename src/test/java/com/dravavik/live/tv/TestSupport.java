package com.dravavik.live.tv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import local.server.LocalServer;

/**
 * Robolectric makes a new Application per test in one JVM: the server stand-in runs once for the
 * JVM and is reset per test, and library singletons are let go after each test.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** The server stand-in, back to its data file. */
    public static LocalServer server() {
        try {
            LocalServer server = LocalServer.start();
            server.reset();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From @After: Glide, EventBus and ARouter keep the test's Application otherwise. */
    public static void tearDown() {
        Glide.tearDown();
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(ARouter.class, "hasInit", false);
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            setStatic(router, "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until condition holds, while other threads (network, Rx) work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
