/*
 * Connects a JavaScript bridge to methods of a target object. The constructor starts a one-thread
 * executor that registers a "closeWebView" callback and collects the target's public methods
 * annotated with @HandlerRegister, keyed by annotation value. It then hands the callback map to
 * the bridge. When the bridge fires that callback, the data and responder are wrapped in a
 * BridgeMessage and passed by reflection to the method registered as "closeWebView".
 */
package com.dravavik.live.tv.ui.activity;

import com.cydezo.bridge.core.BridgeMessage;
import com.cydezo.bridge.core.JsBridge;
import com.cydezo.bridge.handler.BridgeCallback;
import com.cydezo.bridge.response.BridgeResponder;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BridgeDispatcher {

    private ExecutorService executor;

    private Object target;

    private JsBridge bridge;

    private Map<String, BridgeCallback> callbacks = new HashMap<>();

    /**
     * Filled on the executor thread; a name with no entry here makes dispatchMessage return
     * without doing anything.
     */
    private Map<String, Method> handlers = new HashMap<>();

    private Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            registerHandlers();
        }
    };

    public BridgeDispatcher(JsBridge bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        // The bridge has no callbacks until this task has run, so messages arriving right after
        // construction are not routed yet.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(dispatchTask);
    }

    private synchronized void registerHandlers() {
        //关闭h5页面
        callbacks.put("closeWebView", new BridgeCallback() {
            @Override
            public void handle(final Object data, final BridgeResponder responder) {
                BridgeMessage<Object> message = new BridgeMessage<>();
                message.data = data;
                message.responder = responder;
                dispatchMessage("closeWebView", message);
            }
        });

        // collect the target's methods annotated with @HandlerRegister, keyed by handler name
        for (Method method : target.getClass().getMethods()) {
            HandlerRegister annotation = method.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                String handlerName = annotation.value();
                // A duplicate value overwrites the earlier entry, and getMethods returns methods
                // in no fixed order, so which method wins is not defined.
                handlers.put(handlerName, method);
            }
        }
        bridge.setHandlers(callbacks);
    }


    /**
     * The method is invoked with the message as its only argument, so it must take exactly one
     * parameter that a BridgeMessage fits.
     */
    private void dispatchMessage(String name, BridgeMessage<?> message) {
        if (handlers == null || handlers.isEmpty() || !handlers.containsKey(name)) {
            return;
        }
        try {
            Method method = handlers.get(name);
            if (method != null) {
                method.invoke(target, message);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronized like registerHandlers, so it waits for a registration already in progress
     * before clearing the maps.
     */
    public synchronized void release() {
        dispatchTask = null;
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        handlers.clear();
        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
        target = null;
        callbacks = null;
    }
}
