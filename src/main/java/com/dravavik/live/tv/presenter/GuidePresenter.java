package com.dravavik.live.tv.presenter;

/**
 * Presenter type of the Guide screen, which does its work in the activity itself.
 */
public class GuidePresenter {
}
