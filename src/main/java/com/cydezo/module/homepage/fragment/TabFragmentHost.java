package com.cydezo.module.homepage.fragment;

/**
 * A page that holds tab pages of its own.
 */
public interface TabFragmentHost extends CurrentFragmentProvider {
}
