/*
 * Shows a list of categories as a five-column grid inside the outer list and passes a tapped
 * cell's category to the CategoryClickListener given at construction. bindData stores the list
 * that the tap handler indexes by position, installs a fresh adapter built from that same list,
 * and notifies the optional CategoryCallback on every bind.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.lib.widget.recyclerview.BlankItemDecoration;
import com.cydezo.lib.widget.recyclerview.OnItemClickAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.game.adapter.CategoryItemAdapter;
import com.cydezo.module.homepage.listener.CategoryCallback;

import java.util.List;

public class CategoryViewHolder extends BindViewHolder<List<CategoryBean>> {

    CategoryClickListener clickListener;
    private RecyclerView list;

    /**
     * Categories from the latest bind; the tap handler reads them by adapter position, which lines
     * up because the grid adapter is built from this same list.
     */
    private List<CategoryBean> categories;
    private CategoryCallback categoryListener;

    public CategoryViewHolder(View itemView, CategoryClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        // Taps that come before any bind, or that land on a null category, are ignored.
        new OnItemClickAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                if (categories != null && categories.size() > 0) {
                    CategoryBean item = categories.get(position);
                    if (item != null) {
                        CategoryViewHolder.this.clickListener.onCategoryClick(item);
                    }
                }
            }
        }.attachTo(list);
    }

    @Override
    public void initView() {
        list = findView(R.id.list);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the outer
        // list.
        list.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 5);
        list.setLayoutManager(manager);
        // An 8dp gap between cells, converted to pixels for the screen density.
        int space = DensityUtil.dp2px(8f);
        list.addItemDecoration(new BlankItemDecoration(space));
    }

    @Override
    public void bindData(List<CategoryBean> data) {

        this.categories = data;
        // A new adapter is created on every bind instead of updating the old one.
        CategoryItemAdapter adapter = new CategoryItemAdapter(data);
        list.setAdapter(adapter);
        if (categoryListener != null) {
            categoryListener.onCategoriesExposed(data);
        }
    }

    public void setCategoryListener(CategoryCallback categoryListener) {
        this.categoryListener = categoryListener;
    }

    public interface CategoryClickListener {
        void onCategoryClick(CategoryBean data);
    }
}
