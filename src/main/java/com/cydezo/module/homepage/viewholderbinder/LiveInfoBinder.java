/*
 * Fills one live room card of a home feed from an ItemRecommend's room and wires the card's tap to
 * open that room through the transit route. An optional listener hears of each bind, with the
 * card's position.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.FeedDataListener;

/**
 * Binds a home feed's live room card: cover, anchor, title and viewers; the listener hears of it,
 * and a tap enters its room through the transit, as a live pool's anchor does.
 */
public class LiveInfoBinder {
    private final Context context;
    private FeedDataListener liveInfoListener;

    public LiveInfoBinder(Context context) {
        this.context = context;
    }

    public void setLiveInfoListener(FeedDataListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }

    public void bind(BaseViewHolder holder, ItemRecommend item, boolean firstLevel) {
        LiveRoomInfoBean room = item.room;
        ImageLoader.loadImage(room.thumb, R.drawable.live_img_default, (ImageView) holder.getView(R.id.iv_live));
        holder.setText(R.id.tv_anchor, room.nick)
                .setText(R.id.tv_tip, room.title)
                .setText(R.id.tv_popularity, context.getString(R.string.homepage_room_viewers, room.view));
        // The two stream urls are read when the card is tapped, not when it is bound, so
        // lineEncryptSrc must hold at least two entries by then. The uid is sent as a string
        // extra.
        holder.itemView.setOnClickListener(v -> ARouter.getInstance().build("/awesome/transit").withString("roomId", room.uid + "")
                .withString("play_url", room.lineEncryptSrc[0]).withString("encrypt_url", room.lineEncryptSrc[1]).navigation());
        if (liveInfoListener != null) {
            // firstLevel is passed through unchanged, and the position is the holder's layout
            // position at bind time.
            liveInfoListener.onItemBind(firstLevel, room, holder.getLayoutPosition());
        }
    }
}
