/*
 * Pages a list of recommended anchors for a ViewPager. It inflates one card per anchor with its
 * title and avatar, and wires the card and its reserve button to the listener. The list is held by
 * reference, not copied, so the caller changes it and then notifies. Because getItemPosition
 * returns POSITION_NONE, the pager then rebuilds every card.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cydezo.lib.image.ImageLoader;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import java.util.List;

/**
 * The recommended anchors' cards, one a page: a tap on the card or its reserve button goes to the
 * listener.
 */
public class UltraVerPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<RecommendAnchorBean> anchors;
    private final PagerClickListener listener;

    public interface PagerClickListener {
        void onAnchorClick(RecommendAnchorBean bean);

        void onReserveClick(RecommendAnchorBean bean);
    }

    public UltraVerPagerAdapter(Context context, boolean unused, List<RecommendAnchorBean> anchors, PagerClickListener listener) {
        this.context = context;
        this.anchors = anchors;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its card view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecommendAnchorBean anchor = anchors.get(position);
        View card = LayoutInflater.from(context).inflate(R.layout.module_homepage_item_recommend_anchor, container, false);
        ((TextView) card.findViewById(R.id.tv_anchor_title)).setText(anchor.title);
        ImageLoader.loadImage(anchor.avatar, R.drawable.img_default_avatar, (ImageView) card.findViewById(R.id.iv_anchor_avatar));
        // The anchor is captured per card, so a tap reports the anchor that card was made for.
        card.setOnClickListener(v -> listener.onAnchorClick(anchor));
        card.findViewById(R.id.btn_reserve).setOnClickListener(v -> listener.onReserveClick(anchor));
        // The adapter must add the card to the container itself before returning it.
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the card instantiateItem added and returned.
        container.removeView((View) object);
    }

    /** The cards are made again when the anchors change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
