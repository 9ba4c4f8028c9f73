package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.CateItem;

/** A category of the all-categories list was shown. */
public interface CategoryItemListener {
    void onItemBound(CateItem item);
}
