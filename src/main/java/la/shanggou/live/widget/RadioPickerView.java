/*
 * Lays entries out with a GridLayoutManager that starts at 4 columns. Each child, as it is
 * attached, is given an equal share of the view's fixed height and a click listener. That listener
 * maps the child back to its adapter position when tapped.
 */
package la.shanggou.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid of entries, columnSize to a row and rowSize rows to the view's height (further rows
 * scroll); a tap on an entry reaches the item click listener with the entry's position.
 */
public class RadioPickerView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final GridLayoutManager layout;
    private OnItemClickListener listener;
    private int rowSize = 1;

    public RadioPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new GridLayoutManager(context, 4);
        setLayoutManager(layout);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // Only a fixed positive height is split among rows. wrap_content and match_parent
                // are negative, so with those, children keep their own height. For example, a
                // height of 300 with rowSize 3 gives rows of 100.
                if (getLayoutParams().height > 0) {
                    child.getLayoutParams().height = getLayoutParams().height / rowSize;
                }
                child.setOnClickListener(v -> {
                    // The position is looked up at click time rather than at attach, so it follows
                    // later adapter changes. NO_POSITION, for a child that is leaving, is ignored.
                    int position = getChildAdapterPosition(v);
                    if (listener != null && position != NO_POSITION) {
                        listener.onItemClick(v, position);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setRowSize(int rowSize) {
        // Row height is applied only as children attach, so the new value reaches children
        // attached from now on.
        this.rowSize = rowSize;
        requestLayout();
    }

    public void setColumnSize(int columnSize) {
        layout.setSpanCount(columnSize);
    }
}
