/*
 * Renders CateItem entries in a grid with the category edit item layout, choosing one of two
 * binding modes by item.editable. Editable items show the edit-status icon on a light card and are
 * desaturated when status is 1. Normal items hide that icon, use a transparent card, keep full
 * colour and report each bind to the CategoryItemListener. The listener passes from the adapter to
 * each holder when the holder is created, so holders created before setPresenter keep whatever
 * listener was set then.
 */
package com.cydezo.module.homepage.category.adapter;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.lib.widget.recyclerview.CleanListAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.listener.CategoryItemListener;

import java.util.List;

public class AllCategoryAdapter extends CleanListAdapter<CateItem, AllCategoryAdapter.AllCategoryViewHolder> {

    /**
     * Listener handed to each new holder; it may be null, and then normal binds skip the callback.
     */
    private CategoryItemListener presenter;

    public AllCategoryAdapter(@Nullable List<CateItem> list) {
        super(list);
    }

    public void setPresenter(CategoryItemListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public AllCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout the edit adapter inflates; attachToRoot false leaves attaching to the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_home_category_edit, parent, false);
        AllCategoryViewHolder holder = new AllCategoryViewHolder(view);
        // Copies the current listener, so a later setPresenter on the adapter does not reach
        // holders that already exist.
        holder.setPresenter(presenter);
        return holder;
    }

    public static class AllCategoryViewHolder extends BindViewHolder<CateItem> {
        private CardView cardView;
        private ImageView image;
        private TextView title;
        private ImageView editStatusImage;
        private CategoryItemListener presenter;

        public AllCategoryViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void initView() {
            cardView = (CardView) findView(R.id.card);
            image = (ImageView) findView(R.id.img);
            title = (TextView) findView(R.id.txt);
            editStatusImage = (ImageView) findView(R.id.img_edit_status);

            // Fixing the title at exactly two lines keeps every cell the same height whatever the
            // name length.
            title.setMaxLines(2);
            title.setLines(2);
            // Transparent to start with; bindEditableItem sets a light fill and bindNormalItem
            // resets it, because holders are recycled between both modes.
            cardView.setCardBackgroundColor(Color.TRANSPARENT);


            // Auto-sizes the title uniformly between 10sp and 12sp in 2sp steps, so longer names
            // shrink to fit the two lines.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    title, 10, 12, 2, TypedValue.COMPLEX_UNIT_SP);
        }

        public void setPresenter(CategoryItemListener presenter) {
            this.presenter = presenter;
        }

        @Override
        public void bindData(CateItem item) {
            // A null item leaves the holder showing whatever it last bound.
            if (item == null) {
                return;
            }

            if (item.editable) {
                bindEditableItem(item);
            } else {
                bindNormalItem(item);
            }
        }

        /**
         * Unlike bindNormalItem, this path never notifies the listener.
         */
        private void bindEditableItem(CateItem item) {
            // 根据编辑状态设置灰色滤镜
            editStatusImage.setVisibility(View.VISIBLE);
            cardView.setCardBackgroundColor(Color.parseColor("#F8F8F8"));
            // Empty or null names clear the title explicitly, so a recycled holder does not keep
            // an earlier name.
            if(!TextUtils.isEmpty(item.cateName)){
                title.setText(item.cateName);
            }else{
                title.setText("");
            }
            // Loads even when img is empty, whereas the normal path skips the request in that
            // case.
            Glide.with(itemView.getContext()).load(item.img).into(image);
            // Only status 1 greys the image; 2 and any other value restore full colour, which also
            // clears a grey filter left by an earlier bind.
            if (item.status == 1) {
                setGrayscale(image, true);
            } else if (item.status == 2) {
                setGrayscale(image, false);
            } else {
                setGrayscale(image, false);
            }
        }

        private void bindNormalItem(CateItem item) {
            // 正常展示状态
            editStatusImage.setVisibility(View.GONE);
            // Resets the card colour and the filter because a recycled holder may have been bound
            // as editable before.
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            setGrayscale(image, false);
            if(!TextUtils.isEmpty(item.cateName)){
                title.setText(item.cateName);
            }else{
                title.setText("");
            }
            if(!TextUtils.isEmpty(item.img)) {
                Glide.with(itemView.getContext()).load(item.img).into(image);
            }
            // Fires on every normal bind, so the listener hears about the same item again each
            // time it is rebound during scrolling.
            if(presenter != null){
                presenter.onItemBound(item);
            }
        }

        /**
         * Saturation 0 maps every pixel to grey, and 1 is the identity matrix, which in effect
         * removes an earlier grey filter; a new filter is built on each call.
         */
        private void setGrayscale(ImageView imageView, boolean grayscale) {
            ColorMatrix colorMatrix = new ColorMatrix();
            if (grayscale) {
                // 设置为灰度模式
                colorMatrix.setSaturation(0);
            } else {
                // 设置为原始色彩
                colorMatrix.setSaturation(1);
            }
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(filter);
        }
    }
}
