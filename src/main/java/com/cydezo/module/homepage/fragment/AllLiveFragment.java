/*
 * Shows a two-column grid of live rooms fetched through IndexViewModel, with a banner header added
 * when the page is the index's own. newInstance stores the isIndex flag in both the field and the
 * arguments. initView reads the flag back, builds the adapter and starts the banner and room
 * requests. Each request runs on an io thread and applies its result on the main thread. loadRooms
 * is the hook a subclass overrides to list other rooms in the same grid. setTopStyle stores the
 * style and tells the hosting listener, if one is set, to redraw its top bar.
 */
package com.cydezo.module.homepage.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.FirstLevelAdapter;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.index.IndexViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * The index's recommend page: the home feed of the rooms live now, as the server lists them, under
 * the index's banners.
 */
public class AllLiveFragment extends BaseTabFragment {

    /** The index that hosts this page: it restyles its top bar when the page's top style changes. */
    public interface LiveTabListener {
        void resetTopBar();
    }

    private LiveTabListener liveTabListener;
    /**
     * Starts at 0 until setTopStyle changes it.
     */
    private int topStyle;
    private RecyclerView list;
    /** The index's own page, which shows the index's banners. */
    private boolean isIndex;
    private static final String ARG_IS_INDEX = "is_index";

    /** The title is the index tab's, which the index's adapter holds. */
    public static AllLiveFragment newInstance(boolean isIndex, String title) {
        AllLiveFragment fragment = new AllLiveFragment();
        // Set on the field too so the flag is there before initView reads the arguments. The
        // arguments keep it when the system recreates the fragment, since the field then starts
        // false.
        fragment.isIndex = isIndex;
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_INDEX, isIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_live_list;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            // The field is the fallback, so a missing key keeps whatever newInstance set.
            isIndex = args.getBoolean(ARG_IS_INDEX, isIndex);
        }
        list = rootView.findViewById(R.id.rv_live_list);
        TextView empty = rootView.findViewById(R.id.tv_live_empty);
        // Starts empty. The room request fills it through setList, while the banner request adds
        // its header on its own, independently of the rooms.
        FirstLevelAdapter adapter = new FirstLevelAdapter(getContext(), new ArrayList<>());
        adapter.setTabType(HomePageConstants.INDEX_TAB);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        // Scoped to this fragment rather than its activity, so each page gets its own view model.
        IndexViewModel viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        if (isIndex) {
            viewModel.loadBanners()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<GeneralResponse<List<CateBanner>>>(viewModel) {
                        @Override
                        public void onSuccess(GeneralResponse<List<CateBanner>> response) {
                            adapter.addBannerHeader(response.data);
                        }
                    });
        }
        loadRooms(viewModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<List<LiveRoomInfoBean>>>(viewModel) {
                    @Override
                    public void onSuccess(GeneralResponse<List<LiveRoomInfoBean>> response) {
                        // Each room becomes a type-0 recommend item. An empty list leaves the grid
                        // empty and shows the no-live text; otherwise the empty text is cleared.
                        List<ItemRecommend> items = new ArrayList<>();
                        for (LiveRoomInfoBean room : response.data) {
                            items.add(new ItemRecommend(0, room));
                        }
                        adapter.setList(items);
                        empty.setText(response.data.isEmpty() ? getString(R.string.homepage_no_live) : "");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failure shows the error's message in the empty text and leaves the
                        // grid as it was.
                        empty.setText(e.getMessage());
                    }
                });
    }

    /** The rooms this page lists. */
    protected Observable<GeneralResponse<List<LiveRoomInfoBean>>> loadRooms(IndexViewModel viewModel) {
        // The follow page overrides this to fetch a different room list; the rest of initView is
        // shared.
        return viewModel.loadRecommendRooms();
    }

    @Override
    public void scrollToTop() {
        // Only valid after initView has set list.
        list.scrollToPosition(0);
    }

    public void setLiveTabListener(LiveTabListener listener) {
        liveTabListener = listener;
    }

    /** 0: the index's coloured top over this page, 1: a white one. */
    public void setTopStyle(int style) {
        // Stored before the callback, so the listener reads the new value through getTopStyle.
        topStyle = style;
        if (liveTabListener != null) {
            liveTabListener.resetTopBar();
        }
    }

    public int getTopStyle() {
        return topStyle;
    }
}
