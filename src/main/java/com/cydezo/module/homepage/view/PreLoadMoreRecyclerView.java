package com.cydezo.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks for more items before it reaches its end: once its last rows show, and until
 * the owner tells whether more remain (setNoMoreData).
 */
public class PreLoadMoreRecyclerView extends RecyclerView {
    /** How many rows before the end the next page is asked for. */
    private static final int PRELOAD_ROWS = 3;

    public interface OnLoadMoreListener {
        void onLoadMore(PreLoadMoreRecyclerView recyclerView);
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private boolean loading;

    public PreLoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** A page came: the list asks for the next one when it nears its end, unless none remains. */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        loading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
        // Also after a layout (0, 0): a page too short to scroll asks for the next one.
        if (dy >= 0 && !noMoreData && !loading && loadMoreListener != null && layout.getItemCount() > 0
                && layout.findLastVisibleItemPosition() >= layout.getItemCount() - PRELOAD_ROWS) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }
}
