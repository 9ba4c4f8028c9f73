package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.model.ActionBean;

import java.util.List;

/**
 * A room's activities, one page each; a tap on a page opens its activity.
 */
public class ActionsView extends ViewFlipper {
    /** Opens an activity's page. */
    public interface OnActionClickListener {
        void onActionClick(String url);
    }

    public ActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActions(List<ActionBean> actions, OnActionClickListener listener) {
        removeAllViews();
        for (ActionBean action : actions) {
            TextView page = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_room_action, this, false);
            page.setText(action.title);
            page.setOnClickListener(v -> listener.onActionClick(action.url));
            addView(page);
        }
    }

    /** Shows the page at this index, when there is one. */
    public void onPageSelected(int page) {
        if (page < getChildCount()) {
            setDisplayedChild(page);
        }
    }
}
