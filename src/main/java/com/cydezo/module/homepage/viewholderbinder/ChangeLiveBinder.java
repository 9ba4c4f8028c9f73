/*
 * Wires two tappable parts of a row, the change text and the all-live area, to the shared
 * ItemClickListener. The view passed tells the listener which part was tapped, and the position is
 * read at click time, so it reflects the row's current place rather than its place at bind.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;

public class ChangeLiveBinder extends BaseItemBinder<BaseViewHolder, BaseTypeItem> {
    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        TextView textView = holder.getView(R.id.tv_change);
        LinearLayout llAllLive = holder.getView(R.id.ll_all_live);
        textView.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onItemClick(textView, holder.getLayoutPosition());
            }
        });
        llAllLive.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onItemClick(llAllLive, holder.getLayoutPosition());
            }
        });
    }
}
