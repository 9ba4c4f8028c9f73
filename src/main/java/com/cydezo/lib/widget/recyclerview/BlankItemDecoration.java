package com.cydezo.lib.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Blank space of the given pixels around each row: half on each side, so neighbours are a whole
 * space apart; without edges the list's outer sides get none.
 */
public class BlankItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean edges;

    public BlankItemDecoration(int space) {
        this(space, true);
    }

    public BlankItemDecoration(int space, boolean edges) {
        this.space = space;
        this.edges = edges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
        if (!edges && parent.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager) {
            int columns = ((androidx.recyclerview.widget.GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = parent.getChildAdapterPosition(view) % columns;
            outRect.left = column == 0 ? 0 : half;
            outRect.right = column == columns - 1 ? 0 : half;
        }
    }
}
