package com.cydezo.module.live_room.controller.bottommenu.base;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Presenter of a bottom menu: attached when created, released when destroyed, and asking the menu
 * to show its state again while it lives.
 *
 * @param <V> the menu
 */
public abstract class BaseBottomMenuP<V extends BottomMenuContract.BottomMenuListener<?>> extends LifecyclePresenter<V>
        implements BottomMenuContract.BottomMenuPresenterContract {
    public BaseBottomMenuP(V view) {
        super(view);
    }

    @Override
    public void create() {
        onAttach();
    }

    /** The menu is set up: the presenter starts listening. */
    public void onAttach() {
    }

    @Override
    public void destroy() {
        markReleased();
    }

    @Override
    public void refreshMenuState() {
        if (!isReleased()) {
            view.resetBottomBar();
        }
    }
}
