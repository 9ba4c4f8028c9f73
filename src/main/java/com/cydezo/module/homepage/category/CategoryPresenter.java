/*
 * Drives the category editing screen. It loads every category group plus the user's chosen
 * categories and builds the editable list. It also keeps selectedCateIds in step with the selected
 * part of the edit adapter while entries are added, removed and dragged. onEditModeChanged stores
 * the result, shows it, then calls onDismiss, which clears the ids and rebuilds them with the
 * list. release posts the ids and reloads on success; indexMode picks the endpoints, list sizes
 * and route type.
 */
package com.cydezo.module.homepage.category;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.homepage.category.adapter.AllCategoryEditAdapter;
import com.cydezo.module.homepage.category.adapter.AllCategoryListAdapter;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;
import tv.fennevel.api.impl.subscriber.ViewModelSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class CategoryPresenter extends LifecyclePresenter<CategoryContract.CategoryViewContract> implements CategoryContract.CategoryPresenterContract{

    /**
     * Chosen category ids in display order. Created lazily and posted by release.
     */
    private List<Integer> selectedCateIds;
    private CategoryViewModel viewModel;
    private boolean indexMode;
    /**
     * Last fetched result, null until the first load succeeds; onDismiss does nothing while it is
     * null.
     */
    private AllCategoryBean allCategoryBean;

    public CategoryPresenter(CategoryContract.CategoryViewContract categoryViewContract, CategoryViewModel viewModel, boolean indexMode) {
        super(categoryViewContract);
        this.viewModel = viewModel;
        this.indexMode = indexMode;
    }

    /**
     * Null or empty ids give "[]", while ids 3 then 7 give "[3,7]".
     */
    private String buildSelectedCateIdsJson() {
        JSONArray jsonArray = new JSONArray();
        if (selectedCateIds != null) {
            for (Integer cateId : selectedCateIds) {
                jsonArray.put(cateId);
            }
        }
        return jsonArray.toString();
    }

    @Override
    public void create() {
        onEditModeChanged(true, false);
    }

    @Override
    public void onDismiss() {
        if (allCategoryBean == null)
            return;

        if (allCategoryBean.userCateList != null) {
            // selectTab receives the number of chosen categories, and refreshing turns on only
            // when more than one is chosen.
            view.selectTab(allCategoryBean.userCateList.size());
            if (allCategoryBean.userCateList.size() > 1) {
                view.setRefreshing(true);
            }
        }

        // Cleared first because buildEditableCategories appends every user category id again.
        // Without this, each rebuild would repeat the ids.
        if (selectedCateIds != null)
            selectedCateIds.clear();
        // With no scheduler set upstream, the mapping runs on the subscribing thread. Only the
        // view update is moved to the main thread.
        Observable.just(allCategoryBean).map(allCategoryBean -> buildEditableCategories(allCategoryBean))
                .distinct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewModelSubscriber<List<EditableCategory>>(viewModel) {
                    @Override
                    public void onNext(List<EditableCategory> editableCategories) {
                        int cateCount = allCategoryBean != null && allCategoryBean.userCateList != null ? allCategoryBean.userCateList.size() : 0;
                        view.showEditableCategories(editableCategories, cateCount, allCategoryBean);
                    }
                });

    }

    /**
     * Adds the item to the edit adapter, then inserts its id into selectedCateIds at the index of
     * the first adapter entry with the same id. If none matches, the index ends at the list size.
     */
    @Override
    public void removeCategoryItem(AllCategoryEditAdapter toAdapter, CateItem item) {
        toAdapter.addCategory(item);
        List<EditableCategory> cateList = toAdapter.dataList;
        if (cateList != null) {
            int i = 0;
            for (EditableCategory cate : cateList) {
                if (cate.id == item.cateId)
                    break;
                ++i;
            }
            insertSelectedCateId(i, item.cateId);
        }
    }

    /**
     * Posts the current ids. On failure only the spinner is hidden; on success categories reload
     * without a spinner and onLoadFinished is signaled.
     */
    @Override
    public void release() {
        viewModel.saveCategories(indexMode, buildSelectedCateIdsJson())
                .subscribe(new ResponseSubscriber<GeneralResponse<Object>>(true) {
                    @Override
                    public void onBefore() {
                        view.showLoading(true);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        onEditModeChanged(false, true);
                    }
                });
    }

    /**
     * loading shows a spinner before the request, and isLoadFinish calls onLoadFinished after a
     * success. onComplete hides the spinner, and a failure shows the error view.
     */
    @Override
    public void onEditModeChanged(boolean loading, boolean isLoadFinish) {
        viewModel.fetchAllCategories(indexMode).subscribe(new ResponseSubscriber<AllCategoryBean>(true) {
            @Override
            public void onBefore() {
                if (loading)
                    view.showLoading(true);
            }

            @Override
            public void onSuccess(@NonNull AllCategoryBean allCategoryBean) {
                CategoryPresenter.this.allCategoryBean = allCategoryBean;
                view.showAllCategory(allCategoryBean);
                if (indexMode) {
                    view.showCategoryList(allCategoryBean.indexCateList);
                } else {
                    view.showCategoryList(allCategoryBean.gameCateList);
                }
                onDismiss();
                if (isLoadFinish) {
                    view.onLoadFinished();
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFail(Throwable t) {
                view.showError(true);
            }
        });
    }

    /**
     * Returns the user's categories first, then each recommendation not already present. A match
     * needs both the same cateId and the same name, so a recommendation with a known id but a new
     * name is still added.
     */
    @Override
    public List<CategoryBean> convertToCategoryBeans(AllCategoryBean allCategoryBean) {
        List<CategoryBean> allCategoryBeans = new ArrayList<>();
        if (allCategoryBean.userCateList != null) allCategoryBeans.addAll(allCategoryBean.userCateList);
        for (CategoryBean categoryBean : allCategoryBean.cateRecommendList) {
            boolean containCate = false;
            for (CategoryBean categoryBeanUser : allCategoryBean.userCateList != null ? allCategoryBean.userCateList : new ArrayList<CategoryBean>()) {
                if (categoryBeanUser != null && categoryBean != null) {
                    if (categoryBeanUser.cateId == categoryBean.cateId && categoryBeanUser.name.equals(categoryBean.name)) {
                        containCate = true;
                        break;
                    }
                }
            }
            if (!containCate) {
                allCategoryBeans.add(categoryBean);
            }
        }
        return allCategoryBeans;
    }

    @Override
    public boolean onItemMoved(AllCategoryEditAdapter adapter, int fromPosition, int toPosition) {
        // Only positions inside the selected part may move. The adapter, categoryList and
        // selectedCateIds move the same item between the same indices and must stay aligned.
        if (isWithinBounds(adapter, fromPosition, toPosition)) {
            adapter.notifyItemMoved(fromPosition, toPosition);
            // Remove then insert shifts the items in between: moving 0 to 2 in [A, B, C] gives [B,
            // C, A]. selectedCateIds is shifted the same way.
            adapter.dataList.add(toPosition, adapter.dataList.remove(fromPosition));
            if (selectedCateIds != null)
                selectedCateIds.add(toPosition, selectedCateIds.remove(fromPosition));
            return true;
        }
        return false;
    }

    /**
     * Builds a square ImageView i2 pixels on a side, with a right margin of i, using LinearLayout
     * params. Nothing attaches it.
     */
    @Override
    public ImageView findImageView(int i, int i2) {
        ImageView imageView = new ImageView(view.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i2, i2);
        params.setMargins(0, 0, i, 0);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * maxCount is how many i2 + i3 slots fit in i, and i2 + i3 must not be zero. With i 1000, i2
     * 180 and i3 20, 5 fit: 7 categories give (4, true), keeping one slot back, and 3 give (3,
     * false). Outside indexMode the count is capped at 4 with isMoreItem false.
     */
    @Override
    public Pair<Integer, Boolean> findCategoryPosition(List<CategoryBean> userCateList, int i, int i2, int i3) {
        int maxCount = i / (i2 + i3);
        boolean isMoreItem = false;
        if (userCateList.size() > maxCount) {
            maxCount = maxCount - 1;
            isMoreItem = true;
        } else {
            maxCount = userCateList.size();
        }
        if (!indexMode && maxCount > 4) {
            maxCount = 4;
            isMoreItem = false;
        }
        return new Pair<>(maxCount, isMoreItem);
    }

    @Override
    public List<String> extractCategoryNames(List<CateListBean> gameCateList) {
        List<String> gameListBeanNames = new ArrayList<>();
        for (CateListBean cateListBean : gameCateList) {
            gameListBeanNames.add(cateListBean.cateGroupName);
        }
        return gameListBeanNames;
    }

    /**
     * Returns true only when the touch lands on a child whose item is a recommendation or the add
     * placeholder. No child, no holder, position -1 or a null adapter all give false.
     */
    @Override
    public boolean onTouchDrag(RecyclerView rv, MotionEvent e, AllCategoryEditAdapter toAdapter) {
        if (toAdapter != null) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = rv.findContainingViewHolder(childView);
                if (vh != null) {
                    int pos = vh.getAdapterPosition();
                    if (pos >= 0) {
                        EditableCategory itemData = toAdapter.getItem(pos);
                        if (itemData != null && (itemData.isRecommend || itemData.isAddPending)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void addCategoryItem(AllCategoryEditAdapter toAdapter, CateItem cateItem) {
        removeSelectedCateId(cateItem.cateId);
        toAdapter.removeCategory(cateItem);
    }

    private void addSelectedCateId(Integer cateId) {
        if (null == selectedCateIds) {
            selectedCateIds = new ArrayList<>();
        }
        selectedCateIds.add(cateId);
    }

    private void insertSelectedCateId(int pos, Integer cateId) {
        if (null == selectedCateIds) {
            selectedCateIds = new ArrayList<>();
        }
        selectedCateIds.add(pos, cateId);
    }

    private void removeSelectedCateId(Integer cateId) {
        if (null != selectedCateIds) {
            // The Integer parameter makes this List.remove(Object), which drops the first equal id
            // and not the entry at that index. An absent id changes nothing.
            selectedCateIds.remove(cateId);
        }
    }

    /**
     * Deselects the entry at position. It drops its id, removes it from the edit adapter and
     * updates the group list. It then sets the tab and refresh state from the new selected count,
     * as onDismiss does.
     */
    @Override
    public void moveCategory(AllCategoryListAdapter fromAdapter, AllCategoryEditAdapter toAdapter, EditableCategory itemData, int position) {
        removeSelectedCateId(itemData.id);
        toAdapter.removeAt(position);
        fromAdapter.updateCategoryStatus(itemData);
        int count = toAdapter.getSelectedCount();
        view.selectTab(count);
        view.setRefreshing(count > 1);
    }

    private boolean isWithinBounds(AllCategoryEditAdapter adapter, int fromPosition, int toPosition) {
        int count = adapter.getSelectedCount();
        // With 3 selected entries, only positions 0 to 2 pass.
        return fromPosition < count && toPosition < count;
    }

    @Override
    public int getListItemIndex(AllCategoryListAdapter fromAdapter, int position) {
        // Rows are size/5 rounded up, so 12 items give 3 rows. That subtracts 96dp×3 + 32dp in px. A null
        // or empty list subtracts only the padding.
        int itemHeight = DensityUtil.dp2px(96f);
        int padding = DensityUtil.dp2px(32f);
        int count = fromAdapter.getItemCount();
        CateListBean cateListBean = fromAdapter.getItem(count - 1);
        List<CateItem> cateList = cateListBean.cateList;
        int row = 0;
        if (cateList != null && cateList.size() > 0) {
            row = (cateList.size() + 4) / 5;
        }
        return position - (itemHeight * row + padding);
    }

    /**
     * The result holds the user's categories, then an add placeholder when there are fewer than 4,
     * then recommendations until cateSize. Each user id is also appended to selectedCateIds.
     */
    private List<EditableCategory> buildEditableCategories(AllCategoryBean allCategoryBean) {
        List<EditableCategory> list = new ArrayList<>();
        for (CategoryBean cateBean : allCategoryBean.userCateList != null ? allCategoryBean.userCateList : new ArrayList<CategoryBean>()) {
            EditableCategory uiModel = new EditableCategory();
            uiModel.id = cateBean.cateId;
            uiModel.name = cateBean.name;
            uiModel.img = cateBean.img;
            uiModel.weight = cateBean.weight;
            uiModel.status = 1;
            list.add(uiModel);
            addSelectedCateId(cateBean.cateId);
        }

        if (list.size() < 4) {
            EditableCategory addModel = new EditableCategory();
            addModel.name = "待添加";
            addModel.isAddPending = true;
            list.add(addModel);
        }

        // In indexMode, 2 user categories give 3 entries with the placeholder, so up to 7
        // recommendations fill to 10. Outside indexMode, 4 user categories meet the cap of 4 at
        // once, so no recommendation is added.
        int cateSize = indexMode ? 10 : 5;
        List<CategoryBean> userCateList = allCategoryBean.userCateList;
        if (userCateList != null && userCateList.size() == 4) {
            cateSize = indexMode ? 9 : 4;
        }
        for (CategoryBean cateBean : allCategoryBean.cateRecommendList) {
            // The stop test is equality, so when the user entries already exceed cateSize it never
            // matches and every new recommendation is appended.
            if (list.size() == cateSize) {
                break;
            }
            EditableCategory temp = new EditableCategory();
            temp.id = cateBean.cateId;
            temp.name = cateBean.name;
            temp.img = cateBean.img;
            temp.weight = cateBean.weight;
            temp.isRecommend = true;
            // Duplicates are judged by EditableCategory.equals, so a recommendation already
            // present is skipped without using up room.
            if (list.contains(temp)) {
                continue;
            }
            list.add(temp);
        }


        // Sets status 1 on each group item whose cateId is among the user's categories and 2 on
        // the rest. These are the group objects already passed to showCategoryList, so they change
        // in place.
        for (CateListBean cate : indexMode ? allCategoryBean.indexCateList : allCategoryBean.gameCateList) {
            for (CateItem item : cate.cateList) {
                boolean isExit = false;
                for (CategoryBean categoryBean : allCategoryBean.userCateList != null ? allCategoryBean.userCateList : new ArrayList<CategoryBean>()) {
                    if (categoryBean.cateId == item.cateId) {
                        isExit = true;
                    }
                }
                if (isExit) {
                    item.status = 1;
                } else {
                    item.status = 2;
                }
            }
        }

        return list;
    }

    /**
     * Reports event 2155 with the category name as evtname. It then opens the concrete category
     * route with title, slug, cateId as text, and type "1" in indexMode or "2" otherwise.
     */
    @Override
    public void onCategoryClick(CateItem cateItem) {
        // 上报去往分类的事件
        AnalyticsManager.getInstance().trackEventByIdWithCallback(2155, model -> {
            model.evtname = cateItem.cateName;
            return model;
        });

        ARouter.getInstance()
                .build("/homepage/recreation/concrete")
                .withString("title", cateItem.cateName)
                .withString("slug", cateItem.slug)
                .withString("type", indexMode ? "1" : "2")
                .withString("cateId", cateItem.cateId + "")
                .navigation();
    }
}
