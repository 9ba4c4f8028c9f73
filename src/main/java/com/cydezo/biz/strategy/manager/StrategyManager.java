package com.cydezo.biz.strategy.manager;

/**
 * The app's strategies (configuration, push, IM) once set going.
 */
public class StrategyManager {
    private static final StrategyManager instance = new StrategyManager();
    private boolean ready;

    public static StrategyManager getInstance() {
        return instance;
    }

    public void init() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }
}
