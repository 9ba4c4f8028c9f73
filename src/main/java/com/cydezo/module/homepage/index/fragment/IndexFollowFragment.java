package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.fragment.AllLiveFragment;
import com.cydezo.module.homepage.index.IndexViewModel;

import java.util.List;

import io.reactivex.Observable;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The index's follow page: the live rooms of the anchors the user follows.
 */
public class IndexFollowFragment extends AllLiveFragment {

    /** The title is the index tab's, which the index's adapter holds. */
    public static IndexFollowFragment newInstance(String title) {
        return new IndexFollowFragment();
    }

    @Override
    protected Observable<GeneralResponse<List<LiveRoomInfoBean>>> loadRooms(IndexViewModel viewModel) {
        return viewModel.loadFollowRooms();
    }
}
