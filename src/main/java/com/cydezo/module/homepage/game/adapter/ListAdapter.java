/*
 * Multi-type RecyclerView adapter for home-feed ItemInfo rows, where each row's item type picks
 * one of six layouts: horizontal banner, category list, recommend feed, vertical banner, ads, or a
 * no-more-data tip. Listeners are set through setters and copied into each holder as it is
 * created, so they must be set before rows appear. The adapter also tracks the latest attached
 * banner holder for pauseBanner and resumeBanner, and removeAnchor edits the anchor list inside
 * the vertical banner row.
 */
package com.cydezo.module.homepage.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.lib.widget.recyclerview.CleanListAdapter;
import com.cydezo.lib.widget.recyclerview.EmptyViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemInfo;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.game.viewholder.ADViewHolder;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.game.viewholder.CategoryViewHolder;
import com.cydezo.module.homepage.game.viewholder.FeedViewHolder;
import com.cydezo.module.homepage.game.viewholder.VerBannerViewHolder;
import com.cydezo.module.homepage.listener.AdClickListener;
import com.cydezo.module.homepage.listener.AdDataListener;
import com.cydezo.module.homepage.listener.AnchorListener;
import com.cydezo.module.homepage.listener.BannerClickListener;
import com.cydezo.module.homepage.listener.CategoryCallback;
import com.cydezo.module.homepage.listener.FeedDataListener;
import com.cydezo.module.homepage.listener.FeedHeaderListener;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;

import java.util.List;

public class ListAdapter extends CleanListAdapter<ItemInfo, RecyclerView.ViewHolder> {
    /**
     * Every listener field is read only inside onCreateViewHolder, so a setter called after
     * holders exist does not reach them; pagerListener alone comes from the constructor and has no
     * setter.
     */
    private BannerViewHolder.BannerListener bannerListener;
    private CategoryViewHolder.CategoryClickListener categoryListener;
    private FeedViewHolder.FeedItemClickListener feedListener;
    private AnchorListener verBannerListener;
    private FeedHeaderListener recommendListener;
    private UltraVerPagerAdapter.PagerClickListener pagerListener;
    private BannerClickListener bannerClickListener;
    private ItemClickListener itemClickListener;
    private CategoryCallback categoryDataListener;
    private FeedDataListener feedDataListener;
    private AdDataListener adDataListener;
    private AdClickListener adClickListener;

    public ListAdapter(List<ItemInfo> dataList, UltraVerPagerAdapter.PagerClickListener pagerClickListener) {
        super(dataList);
        this.pagerListener = pagerClickListener;
    }

    /**
     * Stays null until a banner row is first attached, which is why pauseBanner and resumeBanner
     * check for null and otherwise do nothing.
     */
    private BannerViewHolder bannerViewHolder;


    public void pauseBanner() {
        if (bannerViewHolder != null) {
            bannerViewHolder.pauseBanner();
        }
    }

    public void resumeBanner() {
        if (bannerViewHolder != null) {
            bannerViewHolder.resumeBanner();
        }
    }

    /**
     * The view type is the item's own getItemType value, matched against the cases in
     * onCreateViewHolder; a null item falls back to whatever CleanListAdapter returns.
     */
    @Override
    public int getItemViewType(int position) {
        ItemInfo item = getItem(position);
        if (item != null) {
            return item.getItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 to 6 map to row layouts; any other value, such as 0 or 7, gets an
        // EmptyViewHolder around a bare View, so an unknown type shows an empty row.
        switch (viewType) {
            case 1:
                View bannerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.module_homepage_item_banner_hor_adapter, parent, false);
                BannerViewHolder bannerViewHolder = new BannerViewHolder(bannerView, bannerListener);
                bannerViewHolder.setBannerClickListener(bannerClickListener);
                return bannerViewHolder;
            case 2:
                View categoryView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.module_homepage_item_home_category_list, parent, false);
                CategoryViewHolder categoryViewHolder = new CategoryViewHolder(categoryView, categoryListener);
                categoryViewHolder.setCategoryListener(categoryDataListener);
                return categoryViewHolder;
            case 3:
                View feedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.module_homepage_item_home_recommend, parent, false);
                FeedViewHolder feedViewHolder = new FeedViewHolder(feedView, itemClickListener, feedListener);
                feedViewHolder.setHeaderListener(recommendListener);
                feedViewHolder.setItemListener(feedDataListener);
                return feedViewHolder;
            case 4:
                View verBannerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.module_homepage_item_banner_ver_adapter, parent, false);
                VerBannerViewHolder verBannerViewHolder = new VerBannerViewHolder(verBannerView, pagerListener);
                verBannerViewHolder.setAnchorListener(verBannerListener);
                return verBannerViewHolder;
            case 5:
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.module_homepage_item_live_ads_adapter, parent, false);
                ADViewHolder adViewHolder = new ADViewHolder(adView);
                adViewHolder.setClickListener(adClickListener);
                adViewHolder.setExposureListener(adDataListener);
                return adViewHolder;
            case 6:
                View noMoreDataTip = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.module_homepage_layout_no_more_data, parent, false);
                // The no-more-data row shows only fixed layout content, so its anonymous
                // BindViewHolder leaves bind and unbind empty even though onBindItem still calls
                // bind on it.
                return new BindViewHolder(noMoreDataTip) {

                    @Override public void bind(Object data) {

                    }

                    @Override public void unbind() {

                    }
                };
            default:
                return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * When more than one banner row exists, the most recently attached one is the holder that
     * pause and resume reach; other holder types are ignored here.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BannerViewHolder) {
            bannerViewHolder = (BannerViewHolder) holder;
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setBannerListener(BannerViewHolder.BannerListener listener) {
        this.bannerListener = listener;
    }

    public void setCategoryClickListener(CategoryViewHolder.CategoryClickListener listener) {
        this.categoryListener = listener;
    }

    public void setFeedItemClickListener(FeedViewHolder.FeedItemClickListener listener) {
        this.feedListener = listener;
    }

    public void setVerBannerListener(AnchorListener listener) {
        this.verBannerListener = listener;
    }

    public void setRecommendListener(FeedHeaderListener listener) {
        this.recommendListener = listener;
    }

    public void setBannerClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void setCategoryDataListener(CategoryCallback categoryDataListener) {
        this.categoryDataListener = categoryDataListener;
    }

    public void setFeedDataListener(FeedDataListener feedDataListener) {
        this.feedDataListener = feedDataListener;
    }

    public void setAdDataListener(AdDataListener adDataListener) {
        this.adDataListener = adDataListener;
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, ItemInfo itemInfo) {
        // Only BindViewHolder holders receive data here, and they get the raw itemInfo.data
        // object, which each holder must cast to the type it expects.
        if (holder instanceof BindViewHolder) {
            BindViewHolder bindViewHolder = (BindViewHolder) holder;
            bindViewHolder.bind(itemInfo.data);
        }

    }

    /**
     * 移除一个推荐列表中的主播项
     */
    public void removeAnchor(RecommendAnchorBean anchor) {
        // Without a list there is no row to search.
        if (dataList == null) {
            return;
        }

        // Acts only on the first row whose type field is 4; the loop stops at that row whether or
        // not the anchor was in it.
        for (int i = 0; i < dataList.size(); i++) {
            ItemInfo itemInfo = dataList.get(i);
            // only the vertical banner row (type 4) holds the anchor list
            if (4 != itemInfo.type) {
                continue;
            }
            // The cast checks only that data is a List: a non-List throws ClassCastException, and
            // null data throws NullPointerException at contains.
            List<RecommendAnchorBean> anchorList = (List<RecommendAnchorBean>) itemInfo.data;
            // Matching uses RecommendAnchorBean's equals, and remove drops only the first equal
            // element.
            if (anchorList.contains(anchor)) {
                anchorList.remove(anchor);
            }
            // An empty list removes the whole row, for example a row holding one anchor, and it
            // also triggers if the list was already empty and the anchor was absent.
            if (anchorList.size() == 0) {
                remove(i);
                return;
            }

            // The list was edited in place, so this reassignment changes nothing;
            // notifyItemChanged with itemInfo as payload then rebinds row i, and it runs even when
            // no anchor was removed.
            itemInfo.data = anchorList;
            notifyItemChanged(i, itemInfo);
            break;
        }

    }

    /**
     * Callback for a FeedBean click, given only to FeedViewHolder when a feed row is created, so
     * set it with setItemClickListener before feed rows appear.
     */
    public interface ItemClickListener {

        void onFeedClick(View v, FeedBean feedBean);

    }


}
