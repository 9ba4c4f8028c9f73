/*
 * Binds a feed section: a header icon and title, an optional right-hand text link, a "more" button
 * and a two-column grid of live rooms. Taps on a grid cell go to the FeedItemClickListener and
 * taps on "more" go to the ListAdapter.ItemClickListener, both given at construction. Taps on the
 * text link are tracked as an analytics event and then dispatched by the link's type. The item and
 * header listeners come from setters and only affect binds made after they are set, because
 * bindData passes the item listener to a new adapter and calls the header listener during the
 * bind.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cydezo.biz.strategy.room.LiveRoomLauncher;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.lib.widget.recyclerview.BlankItemDecoration;
import com.cydezo.lib.widget.recyclerview.OnItemClickAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.game.adapter.FeedItemAdapter;
import com.cydezo.module.homepage.game.adapter.ListAdapter;
import com.cydezo.module.homepage.listener.FeedDataListener;
import com.cydezo.module.homepage.listener.FeedHeaderListener;

import java.util.List;

import tv.fennevel.analytics.AnalyticsManager;

public class FeedViewHolder extends BindViewHolder<FeedBean> {
    private ImageView icon;
    TextView titleLeftText;
    TextView titleRightText;
    RecyclerView list;
    Button moreButton;

    private FeedHeaderListener headerListener;
    private FeedDataListener itemListener;

    ListAdapter.ItemClickListener moreListener;
    FeedItemClickListener itemClickListener;

    /**
     * Rooms of the latest bind; the grid tap handler reads them by position, which lines up
     * because the grid adapter is built from this same list.
     */
    private List<LiveRoomInfoBean> items;

    public FeedViewHolder(View itemView, ListAdapter.ItemClickListener moreListener,
                          FeedItemClickListener itemClickListener) {
        super(itemView);
        this.moreListener = moreListener;
        this.itemClickListener = itemClickListener;
        // Taps that come before any bind, or that land on a null room, are ignored.
        new OnItemClickAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                if (items != null && items.size() > 0) {
                    LiveRoomInfoBean item = items.get(position);
                    if (item != null) {
                        FeedViewHolder.this.itemClickListener.onItemClick(item);
                    }
                }
            }
        }.attachTo(list);
    }

    @Override
    public void initView() {
        icon = findView(R.id.icon);
        titleLeftText = findView(R.id.txt_title_left);
        titleRightText = findView(R.id.txt_title_right);
        list = findView(R.id.list);
        moreButton = findView(R.id.btn_more);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the outer
        // list.
        list.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 2);
        list.setLayoutManager(manager);
        // A 4dp gap between cells, converted to pixels for the screen density.
        int space = DensityUtil.dp2px(4f);
        list.addItemDecoration(new BlankItemDecoration(space, false));
    }

    @Override
    public void bindData(FeedBean data) {
        this.items = data.list;
        if (headerListener != null) {
            // Called on every bind, with null when the section has no text link.
            headerListener.onTextLinkBind(false, data.textLink);
        }
        Glide.with(itemView.getContext()).load(data.icon).into(icon);

        if (TextUtils.isEmpty(data.name)) {
            titleLeftText.setText("");
        } else {
            titleLeftText.setText(data.name);
        }

        if (data.textLink == null) {
            titleRightText.setText("");
            // Clearing the handler when there is no link stops a recycled view from keeping the
            // previous section's link action.
            titleRightText.setOnClickListener(null);
        } else {
            titleRightText.setText(data.textLink.text);
            titleRightText.setOnClickListener(v -> {
                // The lambda reads data.textLink at tap time, so if the link is removed from this
                // bean after the bind, the tap does nothing.
                if (data.textLink == null) {
                    return;
                }
                // The event's name is set to the link text before the event is sent.
                AnalyticsManager.getInstance().trackEventByIdWithCallback(1898, logEventModel -> {
                    logEventModel.evtname = data.textLink.text;
                    return logEventModel;
                });
                // 1、3：网页；2：直播间；4：外部链接
                switch (data.textLink.type) {
                    case 1:
                    case 3:
                        ARouter.getInstance().build("/h5/common/webview")
                                .withString("web", data.textLink.link)
                                .withBoolean("shareable", true)
                                .navigation();
                        break;
                    case 2:
                        // A missing link object skips the launch silently, while a null or
                        // non-numeric uid or category id makes parseInt throw and shows an error
                        // toast instead.
                        if (data.textLink.link_object != null) {
                            try {
                                new LiveRoomLauncher.Builder()
                                        .uid(Integer.parseInt(data.textLink.link_object.uid))
                                        .no(data.textLink.link_object.no)
                                        .categoryId(Integer.parseInt(data.textLink.link_object.category_id))
                                        .start();
                            } catch (NumberFormatException e) {
                                ToastUtil.show("房间信息有误");
                            }
                        }
                        break;
                    case 4:
                        // Errors such as no activity being able to open the URI are swallowed.
                        try {
                            Uri uri = Uri.parse(data.textLink.link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                        }
                        break;
                    // Unknown types do nothing beyond the tracking event already sent.
                    default:
                }
            });
        }
        // The button's text and color are fixed values and are set again on every bind.
        moreButton.setText("查看更多");
        moreButton.setTextColor(Color.rgb(237, 28, 86));
        moreButton.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onFeedClick(v, data);
            }
        });
        // A new grid adapter is built on every bind and takes the item listener current at that
        // moment; a listener set later does not reach an adapter that already exists.
        FeedItemAdapter adapter = new FeedItemAdapter(data.list);
        adapter.setListener(itemListener);
        list.setAdapter(adapter);

    }

    public void setItemListener(FeedDataListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setHeaderListener(FeedHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public interface FeedItemClickListener {
        void onItemClick(LiveRoomInfoBean item);
    }
}
