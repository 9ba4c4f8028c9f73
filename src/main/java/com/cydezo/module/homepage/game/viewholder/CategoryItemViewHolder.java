/*
 * Shows one category as a title and an image, loading the image only when its URL is non-empty.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CategoryBean;

public class CategoryItemViewHolder extends BindViewHolder<CategoryBean> {

    ImageView image;
    TextView titleText;

    public CategoryItemViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void initView() {
        titleText = findView(R.id.txt);
        image = findView(R.id.img);
    }

    @Override
    public void bindData(CategoryBean item) {
        // The empty case sets "" explicitly so that a recycled view does not keep the previous
        // category's name.
        if (TextUtils.isEmpty(item.name)) {
            titleText.setText("");
        } else {
            titleText.setText(item.name);
        }
        if (!TextUtils.isEmpty(item.img)) ImageLoader.loadImage(item.img, image);
    }

}
