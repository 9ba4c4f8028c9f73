package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.listener.CategoryCallback;

import java.util.List;

import tv.fennevel.analytics.AnalyticsManager;

class CategoryLogListener implements CategoryCallback {
    final ListFragment fragment;

    CategoryLogListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryExposed(CategoryBean category) {
    }

    @Override
    public void onCategoriesExposed(List<CategoryBean> categories) {
        if (categories != null && categories.size() > 0) {
            int size = categories.size();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                CategoryBean categoryBean = categories.get(i);
               // The "更多" entry is left out of the reported ids.
               if (!"更多".equals(categoryBean.name)) {
                   buffer.append(categoryBean.cateId);
                   buffer.append(",");
               }
            }
            // The key keeps the trailing comma, while the event drops it. For cateIds 5 and 8, the
            // key is "5,8," and the reported name is "5,8".
            if (!fragment.loggedIds.contains(buffer.toString())) {
                fragment.loggedIds.add(buffer.toString());
                AnalyticsManager.getInstance().trackEventByIdWithCallback(1891, model -> {
                    model.evtname = buffer.substring(0, buffer.length() - 1);
                    return model;
                });
            }
        }
    }
}
