/*
 * Turns a list of ItemRecommend rows into header, live-info and footer views, and can put an
 * auto-looping image banner above them as a header. Each row is bound by a new
 * LiveInfoHeaderBinder or LiveInfoBinder, which gets the listener stored on this adapter. A banner
 * click reports an analytics event chosen by tab type, then routes the user by the banner's own
 * type. tabType must be set before addBannerHeader, because the banner captures it then.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;


import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.listener.BannerPageListener;
import com.cydezo.module.homepage.listener.FeedDataListener;
import com.cydezo.module.homepage.listener.FeedHeaderListener;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.cydezo.module.homepage.util.UrlBuilder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoHeaderBinder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.AnalyticsManager;

public class FirstLevelAdapter extends MyBaseMultiItemAdapter<ItemRecommend, BaseViewHolder> {

    private Context context;
    /**
     * Compared against index, game and pastime to pick the banner click event, and passed to every
     * header binder.
     */
    private String tabType;
    /**
     * Read on each banner page change, so it may be set or replaced after the banner starts. While
     * it is null, page changes are not forwarded.
     */
    private BannerPageListener bannerListener;
    private FeedHeaderListener headerListener;
    private FeedDataListener liveInfoListener;

    public FirstLevelAdapter(Context context, List<ItemRecommend> data) {
        super(data);
        this.context = context;
        // Each id must match the type an ItemRecommend reports: 3 is the header, 0 a live entry
        // and 6 the footer.
        addItemType(3, R.layout.module_homepage_item_live_info_header);
        addItemType(0, R.layout.module_homepage_item_live_info);
        addItemType(6, R.layout.module_homepage_item_live_info_footer);

        // Live rows (type 0) take one span. Every other row, including a null item, takes two, so
        // in a two-span grid live entries sit in pairs under full-width rows.
        setGridSpanSizeLookup((gridLayoutManager, viewType, i) -> {
            ItemRecommend item = getItem(i);
            if (item != null && item.type == 0) {
                return 1;
            }
            return 2;
        });
    }

    /**
     * 添加头部banner
     */
    public void addBannerHeader(List<CateBanner> banners) {
        // A null or empty list adds no header.
        if (banners != null && banners.size() > 0) {
            View bannerHeaderView = LayoutInflater.from(context).inflate(R.layout.module_homepage_layout_banner, getRecyclerView(), false);
            Banner banner = bannerHeaderView.findViewById(R.id.banner);
            setupBanner(banner, banners, tabType);
            super.setHeaderView(bannerHeaderView);
        }
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setBannerListener(BannerPageListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setHeaderListener(FeedHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setLiveInfoListener(FeedDataListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }

    /**
     * Binds by view type, with a new binder on each call. Footer rows (type 6) and unknown types
     * fall to default and get no binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, ItemRecommend itemRecommend) {
        switch (helper.getItemViewType()) {
            case 3:
                // The binder gets the current tabType and header listener at bind time, so a
                // change to either shows on the next bind.
                LiveInfoHeaderBinder headerBinder = new LiveInfoHeaderBinder(context);
                headerBinder.setTabType(tabType);
                headerBinder.setFromPage("FirstLevelFragment");
                headerBinder.setHeaderListener(headerListener);
                headerBinder.bind(helper, itemRecommend);
                break;
            case 0:
                LiveInfoBinder liveInfoBinder = new LiveInfoBinder(context);
                liveInfoBinder.setLiveInfoListener(liveInfoListener);
                liveInfoBinder.bind(helper, itemRecommend, true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the image list from each CateBanner's thumb in list order, so banner position n maps
     * back to banners.get(n) in both the click and page listeners.
     */
    private void setupBanner(Banner banner,
            List<CateBanner> banners,
            String type) {
        List<Object> bannerUrls = new ArrayList<>();
        if (banners != null && banners.size() > 0) {
            for (CateBanner cateBanner : banners) {
                bannerUrls.add(cateBanner.thumb);
            }
            // Banner 2.x hands its listener to the adapter it has: the images come first.
            banner.setAdapter(new GlideImageLoader(bannerUrls));
            banner.setOnBannerListener((data, position) -> {
                // The position indexes the original list, which lines up because bannerUrls was
                // built from it one to one. A null entry ends the click before analytics and
                // navigation.
                final CateBanner cateBanner = banners.get(position);
                if (cateBanner == null) {
                    return;
                }

                // 分析统计
                if (!TextUtils.isEmpty(cateBanner.title)) {
                    // Events are sent only for titled banners and only for the three known tab
                    // types: index sends 2627, game 2636 and pastime 2645, each with the banner's
                    // unique_id as imgid. Any other tabType sends nothing.
                    if ("index".equals(type)) {
                        // 首页的banner
                        AnalyticsManager
                                .getInstance()
                                .trackEventByIdWithCallback(2627,
                                        new CateBannerImgIdEnricherAlt(cateBanner));
                    } else if ("game".equals(type)) {
                        // game分类的banner
                        AnalyticsManager
                                .getInstance()
                                .trackEventByIdWithCallback(2636,
                                        new CateBannerImgIdEnricherSecond(cateBanner));
                    } else if ("pastime".equals(type)) {
                        // pastime娱乐分类的banner
                        AnalyticsManager
                                .getInstance()
                                .trackEventByIdWithCallback(2645,
                                        new CateBannerImgIdEnricher(cateBanner));
                    }
                }

                // 跳转
                switch (cateBanner.type) {
                    // A plain image banner does nothing on click.
                    case "img":
                        break;

                    case "ad":
                        // An empty link skips navigation. Otherwise the link goes through
                        // UrlBuilder and opens in the web view route with sharing on.
                        if (!TextUtils.isEmpty(cateBanner.link)) {
                            ARouter.getInstance().build("/h5/common/webview")
                                    .withString("title", cateBanner.title)
                                    .withString("web", UrlBuilder.build(cateBanner.link, null))
                                    .withBoolean("shareable", true)
                                    .navigation();
                        }
                        break;
                    case "play":
                        CateBanner.LinkObjectBean linkObject = cateBanner.link_object;
                        // A missing link_object or an empty uid ends the click with no navigation.
                        if (linkObject == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(linkObject.uid)) {
                            return;
                        }

                        try {
                            CateBanner.LinkObjectBean linkObjectBean = cateBanner.link_object;
                            ARouter.getInstance().build("/awesome/transit").withString("roomId", "" + linkObjectBean.uid).withBoolean("fromMipushTestActivity", true).navigation();
                        } catch (NumberFormatException e) {
                            ToastUtil.show("房间信息有误");
                        }
                        break;
                    case "app":
                        try {
                            // Hands the link to the system as an ACTION_VIEW intent. Any failure,
                            // such as a null link or no activity able to open the URI, is
                            // swallowed without feedback.
                            Uri uri = Uri.parse(cateBanner.link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                        break;
                    default:
                        break;
                }
            });
            // Only page selection is handled: it forwards the selected CateBanner to
            // bannerListener when one is set.
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (bannerListener != null) {
                        bannerListener.onBannerSelected(banners.get(position));
                    }
                }
            });
            // Pages advance on their own every 4000 ms. start comes last, after the adapter,
            // listeners and timing are set.
            banner.isAutoLoop(true);
            banner.setLoopTime(4000);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }
}
