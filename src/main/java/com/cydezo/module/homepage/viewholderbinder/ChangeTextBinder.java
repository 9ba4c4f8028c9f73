/*
 * Forwards taps on the row's change text to the ItemClickListener from BaseItemBinder, with the
 * holder's layout position read at click time. The item's data is not used.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;

public class ChangeTextBinder extends BaseItemBinder<BaseViewHolder, BaseTypeItem> {
    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        TextView textView = holder.getView(R.id.tv_change);
        textView.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onItemClick(textView, holder.getLayoutPosition());
            }
        });


    }
}
