package com.cydezo.module.homepage.entity;

/**
 * A row of the game list: its type (1 banners, 2 categories, 3 a feed section, 4 recommended
 * anchors, 5 an ad, 6 the end of the list) and its data.
 */
public class ItemInfo<T> {
    public int type;
    public T data;

    public ItemInfo(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public ItemInfo(int type) {
        this(type, null);
    }

    public int getItemType() {
        return type;
    }
}
