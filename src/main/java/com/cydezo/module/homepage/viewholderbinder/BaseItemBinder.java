/*
 * Base type for row binders: subclasses fill a holder from an item in bind, and may forward clicks
 * to the optional ItemClickListener kept here, which stays null until setListener is called.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseItemBinder<T extends BaseViewHolder, K extends MultiItemEntity> {

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public abstract void bind(T holder, K item);
}
