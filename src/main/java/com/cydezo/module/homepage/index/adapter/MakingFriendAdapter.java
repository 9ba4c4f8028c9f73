package com.cydezo.module.homepage.index.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.MakeFriendBean;

/**
 * The make-friend chat rooms, a row each: the room's title and its owner.
 */
public class MakingFriendAdapter extends BaseQuickAdapter<MakeFriendBean.DataBean, BaseViewHolder> {

    public MakingFriendAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MakeFriendBean.DataBean room) {
        holder.setText(R.id.tv_room_title, room.title);
        holder.setText(R.id.tv_room_owner, room.nick);
    }

    /** The list's end: a "no more" row under the rooms, once. */
    public void addNoMoreFooter(Context context) {
        if (!hasFooterLayout()) {
            TextView footer = new TextView(context);
            footer.setText(R.string.homepage_no_more);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            addFooterView(footer);
        }
    }
}
