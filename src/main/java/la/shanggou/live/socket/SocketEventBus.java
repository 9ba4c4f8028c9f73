package la.shanggou.live.socket;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the messages the room socket receives to the {@link CallHandlerMethod} methods of its
 * subscribers, on the main thread. A subscriber registered with a key (a room or topic id) gets
 * the messages of that key only; one registered without a key gets all of them.
 */
public class SocketEventBus {
    private static final int ANY = Integer.MIN_VALUE;
    private static final SocketEventBus instance = new SocketEventBus();
    private final Map<Object, Integer> subscribers = new LinkedHashMap<>();

    public static SocketEventBus getInstance() {
        return instance;
    }

    public synchronized void register(Object subscriber) {
        subscribers.put(subscriber, ANY);
    }

    public synchronized void register(Object subscriber, int key) {
        subscribers.put(subscriber, key);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Delivers a message received for key to the subscribers of that key, on the main thread. */
    public void post(Object message, int key) {
        new Handler(Looper.getMainLooper()).post(() -> dispatch(message, key));
    }

    private void dispatch(Object message, int key) {
        List<Object> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, Integer> entry : subscribers.entrySet()) {
                if (entry.getValue() == ANY || entry.getValue() == key) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (Object target : targets) {
            for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(CallHandlerMethod.class) && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isInstance(message)) {
                        invoke(target, method, message);
                    }
                }
            }
        }
    }

    private static void invoke(Object target, Method method, Object message) {
        try {
            method.setAccessible(true);
            method.invoke(target, message);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(method + " failed", e.getCause());
        }
    }
}
