package com.dravavik.live.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.network.HttpClientHolder;
import com.cydezo.module.homepage.find.FindTabManager;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.socket.SocketEventBus;
import local.server.LocalServer;
import local.server.SocketGateway;
import tv.fennevel.analytics.engine.EventDispatcher;
import tv.fennevel.api.RetrofitManager;

/**
 * Robolectric makes a new Application per test in one JVM: the server stand-in runs once for the
 * JVM and is reset per test, and library and app singletons are let go after each test. A test
 * ends when its calls to the server and its Rx tasks have: a call's answer then waits on the main
 * thread's queue, which Robolectric empties, rather than reaching the next test.
 */
public final class TestSupport {
    /** Rx tasks running now. */
    private static final AtomicInteger running = new AtomicInteger();
    private static LocalServer server;
    /** The uncaught-exception handler that the program's start installed (its CrashIntercept). */
    private static Thread.UncaughtExceptionHandler programHandler;
    /**
     * A crash on the main thread fails the test: the program's CrashIntercept would run the main
     * looper again for good, which under Robolectric never returns. Other threads' crashes go to it.
     */
    private static final Thread.UncaughtExceptionHandler failOnMainThread = (thread, error) -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new AssertionError("crash on the main thread", error);
        }
        programHandler.uncaughtException(thread, error);
    };

    private TestSupport() {
    }

    private static void countRxWork() {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    /**
     * Whether no background work (an Rx task, a call to the server) is running now; the room
     * socket's open connection doesn't count.
     */
    private static boolean backgroundIdle() {
        for (okhttp3.Call call : HttpClientHolder.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
            if (call.request().header("Upgrade") == null) {
                return false;
            }
        }
        return running.get() == 0 && (server == null || server.idle());
    }

    /** Waits (ten seconds at most: a timer or a connection may run on) for the test's background work to end. */
    public static void endBackgroundWork() {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!backgroundIdle() && System.currentTimeMillis() < end) {
            sleep(10);
        }
    }

    /** The server stand-in, back to its data file; the app's API clients are made anew to reach it. */
    public static LocalServer server() {
        countRxWork();
        if (Thread.getDefaultUncaughtExceptionHandler() != failOnMainThread) {
            programHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(failOnMainThread);
        }
        try {
            RetrofitManager.clearCache();
            server = LocalServer.start();
            server.reset();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From @After: Glide, EventBus and ARouter keep the test's Application otherwise, and the
     * analytics queue would carry the test's last events (and their retries) into the next test.
     */
    public static void tearDown() {
        Glide.tearDown();
        endBackgroundWork();
        clearSubscribers(BaseApplication.getTopEventBus());
        setStatic(EventDispatcher.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(ARouter.class, "hasInit", false);
        setStatic(AppConfigManager.class, "instances", new HashMap<>());
        UserManager.refreshState();
        FindTabManager.getInstance().getTabs().clear();
        setStatic(NIMClient.class, "msg", new MsgService());
        setStatic(NIMClient.class, "user", new UserService());
        SocketGateway.reset();
        ZegoLiveRoom.reset();
        setStatic(com.cydezo.lib.util.ClickUtil.class, "lastClickTime", 0L);
        QmPushInstance.Constants.MIUIREGID = "";
        QmPushInstance.Constants.MEIZUPUSHID = "";
        try {
            Field subscribers = SocketEventBus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            ((Map<?, ?>) subscribers.get(SocketEventBus.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** The server's data of the room of this anchor. */
    public static JsonObject room(LocalServer server, int uid) {
        for (JsonElement room : server.data().getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("uid").getAsInt() == uid) {
                return room.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no room " + uid);
    }

    /** A screen a route leads to that this tree lacks: tests send its route here to see where it went. */
    public static class Probe extends Activity {
    }

    public static void probeRoute(String path) {
        String group = path.substring(1, path.indexOf('/', 1));
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                RouteMeta.build(RouteType.ACTIVITY, Probe.class, path, group, null, -1, Integer.MIN_VALUE)));
    }

    /** The page a route gives, shown over the whole of the activity's content. */
    public static Fragment show(FragmentActivity activity, String path) {
        Fragment page = (Fragment) ARouter.getInstance().build(path).navigation();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The activities started since the last call, oldest first (Robolectric hands out the newest first). */
    public static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            intents.add(0, next);
        }
        return intents;
    }

    /** Waits for the server to receive an event with these field values (key, value, key, value ...). */
    public static Map<String, String> event(LocalServer server, String... fields) {
        Map<String, String>[] found = new Map[1];
        waitFor("event " + String.join(" ", fields), () -> {
            for (Map<String, String> event : server.events()) {
                boolean match = true;
                for (int i = 0; i < fields.length; i += 2) {
                    match &= fields[i + 1].equals(event.get(fields[i]));
                }
                if (match) {
                    found[0] = event;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper until condition holds, while other threads (network, Rx) work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Unregisters every subscriber of a bus that outlives the test's Application. */
    private static void clearSubscribers(EventBus bus) {
        for (String map : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            try {
                Field f = EventBus.class.getDeclaredField(map);
                f.setAccessible(true);
                ((Map<?, ?>) f.get(bus)).clear();
            } catch (ReflectiveOperationException e) {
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
