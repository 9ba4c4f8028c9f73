/*
 * Binds a row that shows a list of CategoryBean in a nested five-column grid. The list is stored
 * in the RecyclerView's tag, so the click handler attached on the first bind always reads the list
 * from the latest bind, not the one captured when the handler was created. Each bind notifies
 * categoriesListener and installs a new CategoryItemAdapter.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.widget.recyclerview.BlankItemDecoration;
import com.cydezo.lib.widget.recyclerview.OnItemClickAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.game.adapter.CategoryItemAdapter;
import com.cydezo.module.homepage.game.viewholder.CategoryViewHolder;

import java.util.List;

public class CategoryBinder extends BaseItemBinder<BaseViewHolder, BaseTypeItem> {
    private Context context;
    private CategoryViewHolder.CategoryClickListener clickListener;
    private OnCategoriesChangedListener categoriesListener;

    public CategoryBinder(Context context, CategoryViewHolder.CategoryClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    public void setCategoriesListener(OnCategoriesChangedListener categoriesListener) {
        this.categoriesListener = categoriesListener;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        RecyclerView recyclerView = holder.getView(R.id.list);
        List<CategoryBean> categories = (List<CategoryBean>) item.data;
        recyclerView.setTag(R.id.list, categories);
        // Layout, decoration and click handler are set up only while the RecyclerView has no
        // adapter. Every bind replaces the list, adapter and notifies categoriesListener.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            // The gap is 8dp converted to pixels. Adding the decoration only during first setup
            // keeps the gaps from stacking when the view is rebound.
            int d = DensityUtil.dp2px(8.0F);
            recyclerView.addItemDecoration(new BlankItemDecoration(d));
            new OnItemClickAdapter() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                    // The list is read from the tag rather than the outer variable because this
                    // handler outlives later binds.
                    List<CategoryBean> categories = (List<CategoryBean>) recyclerView.getTag(R.id.list);
                    // The position indexes the tagged list directly. A missing or empty list, or a
                    // null entry, makes the click do nothing.
                    if (categories != null && categories.size() > 0) {
                        CategoryBean categoryBean = categories.get(position);
                        if (categoryBean != null) {
                            clickListener.onCategoryClick(categoryBean);
                        }
                    }
                }

            }.attachTo(recyclerView);
        }
        if (categoriesListener != null) {
            categoriesListener.onCategoriesChanged(categories);
        }
        // The adapter is set after the first-setup check, so the null-adapter test above passes
        // only on the first bind of this RecyclerView.
        recyclerView.setAdapter(new CategoryItemAdapter(categories));
    }

    public interface OnCategoriesChangedListener {
        void onCategoriesChanged(List<CategoryBean> categories);
    }
}
