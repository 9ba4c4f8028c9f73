/*
 * Lazily created single instance, built under a class lock with double-checked locking, where the
 * volatile field makes the finished object visible to other threads; it carries no state.
 */
package com.cydezo.module.homepage.game;

public class GameSingleton {

    private static volatile GameSingleton instance;

    public static GameSingleton getInstance() {
        if (instance == null) {
            synchronized (GameSingleton.class) {
                if (instance == null) {
                    instance = new GameSingleton();
                }
            }
        }
        return instance;
    }

    private GameSingleton() {

    }

}
