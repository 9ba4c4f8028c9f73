package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks for more rows as its end comes near, until it is told there are no more.
 */
public class PreLoadMoreRecyclerView extends RecyclerView {
    public interface OnLoadMoreListener {
        void onLoadMore(PreLoadMoreRecyclerView recyclerView);
    }

    /** How close (in rows) to the end the next page is asked for. */
    private static final int AHEAD = 3;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    /** Row count at which the last page was asked for, or -1 if none is pending. */
    private int requestedCount = -1;

    public PreLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (noMoreData || loadMoreListener == null || !(getLayoutManager() instanceof LinearLayoutManager) || (dx <= 0 && dy <= 0)) {
                    return;
                }
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                int count = getAdapter().getItemCount();
                if (last >= count - AHEAD && count != requestedCount) {
                    requestedCount = count;
                    loadMoreListener.onLoadMore(PreLoadMoreRecyclerView.this);
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        requestedCount = -1;
    }
}
