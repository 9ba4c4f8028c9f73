/*
 * Fills a feed section's header row with the section's name and its text link. The header listener
 * is told of the link each time one is bound.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.listener.FeedHeaderListener;

/**
 * Binds a home feed section's header: its name and its text link, which the listener hears of.
 */
public class LiveInfoHeaderBinder {
    private final Context context;
    private String tabType;
    private String fromPage;
    private FeedHeaderListener headerListener;

    public LiveInfoHeaderBinder(Context context) {
        this.context = context;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setHeaderListener(FeedHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void bind(BaseViewHolder holder, ItemRecommend item) {
        holder.setText(R.id.txt_title_left, item.name)
                .setText(R.id.txt_title_right, item.textLink == null ? "" : item.textLink.text);
        if (headerListener != null && item.textLink != null) {
            // The first argument is always true. Nothing is reported when the item has no link or
            // no listener is set.
            headerListener.onTextLinkBind(true, item.textLink);
        }
    }
}
