/*
 * Binds one live room card: cover, anchor name, title and an animated popularity icon with a
 * count. The cover uses the animated GIF URL when one is set and otherwise the thumbnail. The view
 * count string is parsed into a number before display. An optional FeedDataListener is told of
 * each bind, together with the holder's adapter position.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.FeedDataListener;

import java.math.BigDecimal;

public class FeedItemViewHolder extends BindViewHolder<LiveRoomInfoBean> {

    private ImageView coverImage;
    private TextView anchorText;
    private ImageView popularityIcon;
    private TextView popularityText;
    private TextView tipText;

    private FeedDataListener itemListener;


    public FeedItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        coverImage = findView(R.id.iv_live);
        anchorText = findView(R.id.tv_anchor);
        popularityIcon = findView(R.id.iv_popularity);
        popularityText = findView(R.id.tv_popularity);
        tipText = findView(R.id.tv_tip);
    }

    @Override
    public void bindData(LiveRoomInfoBean room) {
        String cover = room.thumb;
        if (!TextUtils.isEmpty(room.appGifImg)) {
            cover = room.appGifImg;
        }

        Glide.with(itemView.getContext()).load(cover).into(coverImage);
        anchorText.setText(room.nick);
        this.tipText.setText(String.valueOf(room.title));
        ((AnimationDrawable) popularityIcon.getDrawable()).start();
        popularityText.setText(room.view);
        if (itemListener != null) {
            itemListener.onItemBind(false, room, getAdapterPosition());
        }

        // A missing or non-numeric count leaves 0, so the label then reads "0".
        long number = 0L;
        if (!TextUtils.isEmpty(room.view)) {
            try {
                number = Long.valueOf(room.view);
            } catch (Exception e) {

            }
        }

        // 超过一万时以“万”为单位显示，保留一位小数
        if (number > 10000) {
            BigDecimal bigDecimal = new BigDecimal(number);
            BigDecimal rootNum = new BigDecimal(10000);
            // Example: 123456 / 10000 = 12.3456, rounded half up to 12.3 and shown as "12.3万";
            // exactly 10000 is not above the limit and shows as "10000".
            BigDecimal values = bigDecimal.divide(rootNum, 1, BigDecimal.ROUND_HALF_UP);
            popularityText.setText(String.valueOf(values.doubleValue() + "万"));
        } else {
            popularityText.setText(String.valueOf(number));
        }

    }

    public void setItemListener(FeedDataListener itemListener) {
        this.itemListener = itemListener;
    }
}
