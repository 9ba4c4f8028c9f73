package com.cydezo.module.live_room.controller.danmu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

/**
 * A room's danmu list: new lines come in at the bottom, which it follows while the user is there.
 */
public class NewDanmuListView extends RecyclerView {
    public NewDanmuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
    }

    public void setDanmuData(NewDanmuSocketModel model) {
        boolean bottom = getIsBottom();
        ((BaseDanmuAdapter) getAdapter()).add(model);
        if (bottom) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    /** Whether the list shows its last line. */
    public boolean getIsBottom() {
        return !canScrollVertically(1);
    }
}
