/*
 * Binds each second-level category to one tab label, shortening long names and hiding the label
 * when the name is null.
 */
package com.cydezo.module.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.util.EllipsizedText;

import java.util.List;

public class SecondLevelTabAdapter extends BaseQuickAdapter <TabBean.CateListBean, BaseViewHolder> {

    public SecondLevelTabAdapter(@Nullable List<TabBean.CateListBean> data) {
        super(R.layout.module_homepage_item_second_level_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean.CateListBean item) {
        TextView tabView = helper.getView(R.id.tv_tab);
        if (item.name != null) {
            EllipsizedText text = new EllipsizedText(item.name);
            // A name longer than 10, as measured by EllipsizedText, is cut to its 8-unit prefix
            // plus two dots. So a 12-long name shows 8 characters and "..", while a name of
            // exactly 10 shows in full.
            if (10 < text.length()) {
                tabView.setText(String.format("%s..", text.prefix(8)));
            } else {
                tabView.setText(item.name);
            }
            tabView.setVisibility(View.VISIBLE);
        } else {
            tabView.setVisibility(View.GONE);
        }
    }
}
