package com.cydezo.module.homepage.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page that holds tab pages of its own.
 */
public interface TabFragmentHost {
    /** The tab page shown, or null before there is one. */
    Fragment getCurrentFragment();
}
