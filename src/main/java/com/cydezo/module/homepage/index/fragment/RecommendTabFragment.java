package com.cydezo.module.homepage.index.fragment;

import androidx.fragment.app.Fragment;

/**
 * The index's former recommend page; the index makes one but shows AllLiveFragment instead.
 */
public class RecommendTabFragment extends Fragment {
}
