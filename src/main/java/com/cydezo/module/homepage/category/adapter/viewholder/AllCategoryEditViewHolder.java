/*
 * Draws one category tile in the edit grid, with a name, a picture and an edit badge, and picks
 * its look from the category's status and pending-add flag. initView finds the views once and sets
 * up text autosizing. bindData then rewrites every visual property on each call, because the same
 * holder is reused for other categories.
 */
package com.cydezo.module.homepage.category.adapter.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.EditableCategory;

public class AllCategoryEditViewHolder extends BindViewHolder<EditableCategory> {
    private CardView cardView;
    private ImageView imageView;
    private ImageView editStatusView;
    private TextView nameView;

    public AllCategoryEditViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        cardView = findView(R.id.card);
        imageView = findView(R.id.img);
        editStatusView = findView(R.id.img_edit_status);
        nameView = findView(R.id.txt);
        // Uniform autosize from 10 to 12 sp in 2 sp steps, so the name drops to 10 sp only when it
        // does not fit at 12 sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(nameView, 10, 12, 2, TypedValue.COMPLEX_UNIT_SP);
    }

    @Override
    public void bindData(EditableCategory category) {
        if (!TextUtils.isEmpty(category.name)) {
            nameView.setText(category.name);
        } else {
            // Cleared explicitly so a reused holder does not keep the previous category's name.
            nameView.setText("");
        }
        if (!TextUtils.isEmpty(category.img)) {
            Glide.with(getContext()).load(category.img).into(imageView);
        } else {
            // Without a picture address the placeholder shape is shown, which also replaces any
            // image left over from an earlier bind.
            imageView.setImageResource(R.drawable.module_homepage_shape_home_circle_stroke);
        }
        // Status 0 hides the badge and clears the card background. Any other status shows the
        // badge on a light grey card at full opacity.
        if (category.status == 0) { // 编辑态
            editStatusView.setVisibility(View.GONE);
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            // isAddPending only matters when status is 0: true gives full opacity and dark text,
            // while false dims the picture to half and greys the text.
            if (category.isAddPending) { // 编辑态显示添加
                imageView.setAlpha(1f);
                nameView.setTextColor(Color.parseColor("#333333"));
            } else { // 编辑态显示隐藏
                imageView.setAlpha(0.5f);
                nameView.setTextColor(Color.parseColor("#999999"));
            }
        } else { // 非 编辑 态
            // Alpha and text color are reset here because a recycled holder may still carry the
            // dimmed values from the status 0 branch.
            imageView.setAlpha(1f);
            nameView.setTextColor(Color.parseColor("#333333"));
            cardView.setCardBackgroundColor(Color.parseColor("#f8f8f8"));
            editStatusView.setVisibility(View.VISIBLE);
        }
    }
}
