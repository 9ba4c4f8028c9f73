/*
 * Binds a live pool card: the title, the anchor count, up to three avatars, a left-to-right
 * gradient background built from two colors, and an auto-looping banner of anchor images. A tap on
 * a banner image logs an event and opens that anchor's room. bind applies no padding change, while
 * bindItem with hasDecor sets horizontal padding from item.column. The view fields are reassigned
 * on each bind, so they always refer to the most recently bound holder.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.LiveRoomModel;
import com.cydezo.module.homepage.helper.ResetAnchorIconHelper;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import tv.fennevel.analytics.AnalyticsManager;

public class LivePoolInfoBinder extends BaseItemBinder<BaseViewHolder, BaseTypeItem> {
    private Context context;
    private TextView titleView;
    private TextView peopleCountView;
    private CircleImageView avatarOne;
    private CircleImageView avatarTwo;
    private CircleImageView avatarThree;
    private Banner banner;
    private List<String> anchorImages; // 头像列表;
    private View poolBackground;

    public LivePoolInfoBinder(Context context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(BaseViewHolder holder, BaseTypeItem item, boolean hasDecor) {
        LiveRoomInfoBean infoBean = (LiveRoomInfoBean) item.data;
        banner = holder.getView(R.id.banner);
        poolBackground = holder.getView(R.id.live_pool_bg);
        titleView = holder.getView(R.id.live_pool_info_title);
        peopleCountView = holder.getView(R.id.live_pool_info_people);
        avatarOne = holder.getView(R.id.live_pool_info_one);
        avatarTwo = holder.getView(R.id.live_pool_info_two);
        avatarThree = holder.getView(R.id.live_pool_info_three);
        titleView.setText(infoBean.listLiveRoomModel.name);
        // The people count is simply the number of anchors, shown as text.
        peopleCountView.setText(infoBean.listLiveRoomModel.anchor.size() + "");
        // All three avatars are hidden first, so a recycled holder with fewer anchors does not
        // keep avatars from an earlier bind.
        avatarOne.setVisibility(View.GONE);
        avatarTwo.setVisibility(View.GONE);
        avatarThree.setVisibility(View.GONE);
        if (infoBean.listLiveRoomModel.anchor.size() > 0) {
            //超过3个，取前三个;小于3个，有多少显示多少个
            switch (infoBean.listLiveRoomModel.anchor.size()) {
                case 1:
                    ImageLoader.loadImage(
                            infoBean.listLiveRoomModel.anchor.get(0).portrait_cover, R.drawable.img_default_avatar, avatarOne);
                    avatarOne.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ImageLoader.loadImage(
                            infoBean.listLiveRoomModel.anchor.get(1).portrait_cover, R.drawable.img_default_avatar, avatarOne);
                    avatarOne.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(
                            infoBean.listLiveRoomModel.anchor.get(0).portrait_cover, R.drawable.img_default_avatar, avatarTwo);
                    avatarTwo.setVisibility(View.VISIBLE);
                    break;
                default:
                    ImageLoader.loadImage(
                            infoBean.listLiveRoomModel.anchor.get(2).portrait_cover, R.drawable.img_default_avatar, avatarOne);
                    avatarOne.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(
                            infoBean.listLiveRoomModel.anchor.get(1).portrait_cover, R.drawable.img_default_avatar, avatarTwo);
                    avatarTwo.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(
                            infoBean.listLiveRoomModel.anchor.get(0).portrait_cover, R.drawable.img_default_avatar, avatarThree);
                    avatarThree.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Expects color to hold at least two parseable color strings. A missing or short list, or
        // a bad string, is swallowed, and the background goes back to the view's original one.
        Object[] defaultBg = (Object[]) poolBackground.getTag(R.id.live_pool_bg);
        // The view's first background is cached once in its tag. It is wrapped in an array so the
        // tag is non-null even when that background is null, and later binds can restore it after
        // a gradient has replaced it.
        if (defaultBg == null) {
            defaultBg = new Object[]{poolBackground.getBackground()};
            poolBackground.setTag(R.id.live_pool_bg, defaultBg);
        }
        try {

            // Color 0 is the left end of the gradient and color 1 the right end. Parsing either
            // one can throw, which leads to the fallback below.
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(infoBean.listLiveRoomModel.color.get(0)), Color.parseColor(infoBean.listLiveRoomModel.color.get(1))});
            poolBackground.setBackground(bgDrawable);
        } catch (Exception ignored) {
            poolBackground.setBackground((Drawable) defaultBg[0]);
        }
        // The image list is rebuilt from the anchors each bind, one URL per anchor in the same
        // order, so banner position i maps to anchor i.
        anchorImages = new ArrayList<>();
        for (LiveRoomModel liveRoomModel : infoBean.listLiveRoomModel.anchor) {
            anchorImages.add(ResetAnchorIconHelper.getIconUrl(liveRoomModel, 1));
        }
        banner.setAdapter(new GlideImageLoader(new ArrayList<>(anchorImages)) {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageLoader.loadImage(
                        path.toString(), R.drawable.live_img_default, imageView);
            }
        });
        banner.setOnBannerListener((data, position) -> {
            if (infoBean.listLiveRoomModel.anchor.size() > 0) {
                LiveRoomModel liveRoomModel = infoBean.listLiveRoomModel.anchor.get(position);
                if (liveRoomModel != null) {
                    // Logs event id 2632, and LiveRoomLogAction sets the event name to the room
                    // uid.
                    AnalyticsManager.getInstance().trackEventByIdWithCallback(2632, new LiveRoomLogAction(liveRoomModel));
                    // Element 0 of getLineEncryptSrc is passed as play_url and element 1 as
                    // encrypt_url, so that array needs at least two entries.
                    ARouter.getInstance().build("/awesome/transit").withString("roomId", liveRoomModel.uid + "").withString("play_url", liveRoomModel.getLineEncryptSrc()[0]).withString("encrypt_url", liveRoomModel.getLineEncryptSrc()[1]).navigation();
                }
            }
        });
        // The banner auto-loops, showing each image for 3000 ms.
        banner.isAutoLoop(true);
        /*-设置轮播时间-*/
        banner.setLoopTime(3000);
        banner.start();


        // Column 0 gets 8dp left and 2dp right padding, and any other column gets 2dp left and 8dp
        // right. In a two-column row this gives 8dp at the outer edges and 4dp between the cards.
        // Top padding becomes 0 and bottom padding is kept.
        if (hasDecor) {
            int paddingBottom = holder.itemView.getPaddingBottom();
            if (item.column == 0) {
                holder.itemView.setPadding(DensityUtil.dp2px(8.0F), 0, DensityUtil.dp2px(2.0F), paddingBottom);
            } else {
                holder.itemView.setPadding(DensityUtil.dp2px(2.0F), 0, DensityUtil.dp2px(8.0F), paddingBottom);
            }
        }
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        // Binds without decoration, so the item view's padding is left as it is.
        bindItem(holder, item, false);
    }

    private OnAnchorClickListener anchorClickListener;

    public void setAnchorClickListener(OnAnchorClickListener anchorClickListener) {
        this.anchorClickListener = anchorClickListener;
    }

    public interface OnAnchorClickListener {
        void onAnchorClick(LiveRoomModel anchor);
    }
}
