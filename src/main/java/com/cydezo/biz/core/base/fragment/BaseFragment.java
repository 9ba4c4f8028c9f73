package com.cydezo.biz.core.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's pages that make their own views.
 */
public abstract class BaseFragment extends Fragment {
}
