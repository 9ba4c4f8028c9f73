/*
 * Holds a footer row that has no views to look up and no data to bind, so its layout is shown just
 * as it was inflated.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.view.View;

import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.module.homepage.entity.ItemInfo;

public class FooterViewHolder extends BindViewHolder<ItemInfo> {


    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ItemInfo info) {

    }

    @Override
    public void initView() {

    }
}
