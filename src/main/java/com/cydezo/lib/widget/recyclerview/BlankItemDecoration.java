package com.cydezo.lib.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Blank space of the given pixels around each row: half on each side, so neighbours are a whole
 * space apart; without edges a grid's outer columns get none. A blank offset lies below the last row.
 */
public class BlankItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean edges;
    private int blankOffset;

    public BlankItemDecoration(int space) {
        this(space, true);
    }

    public BlankItemDecoration(int space, boolean edges) {
        this.space = space;
        this.edges = edges;
    }

    /** The blank below the last row, applied as the rows are laid out next. */
    public void setBlankOffset(int blankOffset) {
        this.blankOffset = blankOffset;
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
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom += blankOffset;
        }
    }
}
