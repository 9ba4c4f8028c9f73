/*
 * Row holder for the selectable category list. On top of the title and grid its parent sets up, it
 * creates the grid's AllCategoryAdapter on the first bind, reuses it afterwards, and turns grid
 * taps into status toggles or interceptor calls. setListener must be called before the first
 * bindData, because the listener is handed to the inner adapter only when that adapter is created.
 */
package com.cydezo.module.homepage.category.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.widget.recyclerview.OnItemClickAdapter;
import com.cydezo.module.homepage.category.adapter.AllCategoryAdapter;
import com.cydezo.module.homepage.category.adapter.CateItemInterceptor;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.listener.CategoryItemListener;

public class AllCategoryListViewHolder extends CategoryListViewHolder {
    private AllCategoryAdapter adapter;
    private CategoryItemListener listener;

    public AllCategoryListViewHolder(View itemView, CateItemInterceptor clickInterceptor) {
        super(itemView, clickInterceptor);
    }

    @Override
    public void initView() {
        super.initView();

        // 监听每个选项 点击事件
        new OnItemClickAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                CateItem item = adapter.getItem(position);
                if (item.editable) {// 编辑态 让 item 隐藏/添加
                    if (item.status == 1) {
                        item.status = 2;
                    } else {
                        item.status = 1;
                    }
                    if (clickInterceptor != null && clickInterceptor.onItemClick(item)) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    if (clickInterceptor != null) {
                        clickInterceptor.onItemClick(item);
                    }
                }
            }
        }.attachTo(recyclerView);
    }

    public void setListener(CategoryItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(CateListBean category) {
        super.bindData(category);
        if (adapter == null) {
            // Created once per holder. Later binds swap in new data, so the grid keeps the same
            // adapter and click listener.
            adapter = new AllCategoryAdapter(category.cateList);
            adapter.setPresenter(listener);
            recyclerView.setAdapter(adapter);
        } else {
            // A full refresh is used because the new group may hold a different number of items.
            adapter.setData(category.cateList);
            adapter.notifyDataSetChanged();
        }
    }

}
