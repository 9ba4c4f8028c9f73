package com.cydezo.module.homepage.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page that holds pages of its own, one of them shown.
 */
public interface CurrentFragmentProvider {
    /** The page shown, or null before there is one. */
    Fragment getCurrentFragment();
}
