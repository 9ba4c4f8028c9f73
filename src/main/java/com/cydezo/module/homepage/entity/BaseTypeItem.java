package com.cydezo.module.homepage.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of a home feed: its type, data and column. */
public class BaseTypeItem implements MultiItemEntity {
    public int type;
    public Object data;
    public int column;

    @Override
    public int getItemType() {
        return type;
    }
}
