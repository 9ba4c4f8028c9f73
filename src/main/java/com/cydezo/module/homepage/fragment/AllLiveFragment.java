package com.cydezo.module.homepage.fragment;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.LiveRoomAdapter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * The index's recommend page: the rooms live now, as the server lists them.
 */
public class AllLiveFragment extends BaseTabFragment {

    /** The index that hosts this page: it restyles its top bar when the page's top style changes. */
    public interface LiveTabListener {
        void resetTopBar();
    }

    private LiveTabListener liveTabListener;
    private int topStyle;
    private RecyclerView list;

    /** The title is the index tab's, which the index's adapter holds. */
    public static AllLiveFragment newInstance(boolean isIndex, String title) {
        return new AllLiveFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_live_list;
    }

    @Override
    protected void initView() {
        list = rootView.findViewById(R.id.rv_live_list);
        TextView empty = rootView.findViewById(R.id.tv_live_empty);
        LiveRoomAdapter adapter = new LiveRoomAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        IndexViewModel viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        loadRooms(viewModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<List<LiveRoomInfoBean>>>(viewModel) {
                    @Override
                    public void onSuccess(GeneralResponse<List<LiveRoomInfoBean>> response) {
                        adapter.setRooms(response.data);
                        empty.setText(response.data.isEmpty() ? getString(R.string.homepage_no_live) : "");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        empty.setText(e.getMessage());
                    }
                });
    }

    /** The rooms this page lists. */
    protected Observable<GeneralResponse<List<LiveRoomInfoBean>>> loadRooms(IndexViewModel viewModel) {
        return viewModel.loadRecommendRooms();
    }

    @Override
    public void scrollToTop() {
        list.scrollToPosition(0);
    }

    public void setLiveTabListener(LiveTabListener listener) {
        liveTabListener = listener;
    }

    /** 0: the index's coloured top over this page, 1: a white one. */
    public void setTopStyle(int style) {
        topStyle = style;
        if (liveTabListener != null) {
            liveTabListener.resetTopBar();
        }
    }

    public int getTopStyle() {
        return topStyle;
    }
}
