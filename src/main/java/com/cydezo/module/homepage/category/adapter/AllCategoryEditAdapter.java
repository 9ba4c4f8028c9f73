/*
 * Keeps the editable category grid as one list that mixes chosen categories, add placeholders and
 * recommendations, and reports each change through item-level notifications. addCategory inserts a
 * chosen item before the first placeholder, pushes a matching or trailing recommendation into a
 * side pool, and drops a placeholder once more than three are chosen. removeAt and removeCategory
 * delete an entry, put a placeholder back at index 3 when none remains, and may refill one
 * recommendation from the pool by weight. setRecommendations replaces the pool without touching
 * the grid.
 */
package com.cydezo.module.homepage.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.widget.recyclerview.CleanListAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.adapter.viewholder.AllCategoryEditViewHolder;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.LinkedList;
import java.util.List;

public class AllCategoryEditAdapter extends CleanListAdapter<EditableCategory, AllCategoryEditViewHolder> {

    /**
     * Pool the remove methods refill from. setRecommendations fills it in order, addCategory
     * pushes displaced recommendations onto its front, and refills scan it from the front, so the
     * most recently displaced entry is tried first.
     */
    private LinkedList<EditableCategory> removedRecommendations = new LinkedList<>();
    /**
     * Grid size limit. addCategory trims a trailing recommendation only while the grid holds at
     * least this many entries, and refills happen only while it holds at most this many.
     */
    private int baseSize;
    /**
     * Compared against 3. addCategory increments it and drops the first placeholder once it
     * exceeds 3, and removals decrement it for entries that are not recommendations.
     */
    private int selectedCount;

    /**
     * A null list leaves baseSize at 0 until setBaseSize is called.
     */
    public AllCategoryEditAdapter(List<EditableCategory> list, int selectedCount) {
        super(list);
        if (list != null) {
            this.baseSize = list.size();
        }

        this.selectedCount = selectedCount;
    }

    @Override
    public AllCategoryEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_home_category_edit, parent, false);
        return new AllCategoryEditViewHolder(view);
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void addCategory(CateItem item) {

        if (this.dataList != null) {
            // Captured before any removal; only the trim branch uses it, and there the list is
            // still unchanged.
            int lastPosition = this.dataList.size() - 1;

            // 判断新加入的分类是否与现存的推荐项中某一项重复
            boolean duplicated = false;
            // Ends at the index of the match; with no match it equals the size, which is why it is
            // read only when duplicated is true.
            int pos = 0;
            for (EditableCategory c : this.dataList) {
                if (c.isRecommend && c.id == item.cateId) {
                    duplicated = true;
                    break;
                }
                pos++;
            }
            if (duplicated) {
                // The matching recommendation goes to the front of the pool and leaves the grid,
                // so the category is not shown twice.
                EditableCategory removed = this.dataList.get(pos);
                removedRecommendations.push(removed);
                this.dataList.remove(pos);
                notifyItemRemoved(pos);
            } else {

                // Trims only when the grid has at least four entries, is not below baseSize, and
                // ends in a recommendation. For example, baseSize 8 with 8 entries ending in a
                // recommendation drops that entry, so the grid is back at 8 after the insert.
                if (lastPosition >= 3) {
                    if (this.dataList.size() >= baseSize) {
                        EditableCategory last = this.dataList.get(lastPosition);
                        if (last.isRecommend) {
                            removedRecommendations.push(last);
                            this.dataList.remove(lastPosition);
                            notifyItemRemoved(lastPosition);
                        }
                    }
                }
            }

            EditableCategory category = new EditableCategory();
            category.id = item.cateId;
            category.name = item.cateName;
            category.img = item.img;
            category.weight = item.weight;
            category.status = 1;

            // 插入到第一个待添加项之前
            int index = 0;
            // Stops at the first placeholder; with none, index reaches the size and the new entry
            // is appended.
            for (EditableCategory c : this.dataList) {
                if (c.isAddPending) {
                    break;
                }
                index++;
            }
            this.dataList.add(index, category);
            notifyItemInserted(index);
            selectedCount++;
            // Whenever the selection count exceeds 3, the first placeholder, if any, is dropped to
            // make up for the insert.
            if(selectedCount > 3){
                // For example, going from 3 to 4 selected in [A, B, C, placeholder, …] inserts D
                // at 3, then removes the placeholder, which is now at 4. With no placeholder, the
                // search runs to the size and nothing is removed.
                index = 0;
                for (EditableCategory c : this.dataList) {
                    if (c.isAddPending) {
                        break;
                    }
                    index++;
                }
                if (index < this.dataList.size()) {
                    this.dataList.remove(index);
                    notifyItemRemoved(index);
                }
            }
        }
    }

    /**
     * Touches only the pool; the grid and its notifications are unchanged, and the order of items
     * sets the order in which refills are tried. A null list throws NullPointerException in the
     * loop.
     */
    public void setRecommendations(List<CategoryBean> items) {
        removedRecommendations.clear();
        for (CategoryBean item : items) {
            EditableCategory category = new EditableCategory();
            category.id = item.cateId;
            category.name = item.name;
            category.img = item.img;
            category.weight = item.weight;
            category.isRecommend = true;
            removedRecommendations.add(category);
        }
    }

    /**
     * position must be inside the list; an empty or null list makes this a no-op.
     */
    public void removeAt(int position) {
        if (this.dataList != null && this.dataList.size() > 0) {
            EditableCategory removed = this.dataList.get(position);
            if (!removed.isRecommend) {
                selectedCount--;
            }
            this.dataList.remove(position);
            notifyItemRemoved(position);

            boolean existPendingItem = false;

            // existPendingItem ends true only when some entry is a placeholder, because the break
            // keeps the true value.
            for (EditableCategory category : this.dataList) {
                existPendingItem = category.isAddPending;
                if (existPendingItem) {
                    break;
                }
            }

            if (!existPendingItem) {
                // 添加新的待添加项
                EditableCategory category = new EditableCategory();
                category.name = "待添加";
                category.isAddPending = true;
                // Index 3 requires at least three remaining entries, otherwise add throws
                // IndexOutOfBoundsException.
                this.dataList.add(3, category);
                notifyItemInserted(3);
            }

            // 尝试从已移除的推荐项中拿出一条插到已添加项中一同展示
            if (removedRecommendations.size() > 0) {
                // The size is counted after the removal and any placeholder insert.
                if (this.dataList.size() <= baseSize) {
                    int recPos = 0;
                    // Takes the first pool entry that has no equals match in the grid; if every
                    // entry matches, recPos reaches the pool size and nothing is inserted.
                    for (EditableCategory deleted : removedRecommendations) {
                        boolean duplicated = false;
                        for (EditableCategory exist : this.dataList) {
                            if (deleted.equals(exist)) {
                                duplicated = true;
                            }
                        }
                        if (!duplicated) {
                            // 找到一条没有重复的，拿出来插到已添加项中
                            break;
                        }
                        recPos++;
                    }
                    // The chosen entry stays in the pool; later calls skip it only because it then
                    // matches a grid entry.
                    EditableCategory unrepeated = recPos < removedRecommendations.size() ? removedRecommendations.get(recPos) : null;
                    if (unrepeated != null) {
                        // 按权重插入到已添加项的位置
                        int index = 0;
                        // Stops at the first recommendation with a lower weight. For example,
                        // weight 30 into [A, placeholder, rec 50, rec 20] lands at index 3; with
                        // no lower-weighted recommendation the entry is appended.
                        for (EditableCategory c : this.dataList) {
                            if (c.isRecommend && unrepeated.weight > c.weight) {
                                break;
                            }
                            index++;
                        }
                        this.dataList.add(index, unrepeated);
                        notifyItemInserted(index);
                    }
                }
            }
        }
    }

    /**
     * Looks up the entry by cateId; an id the grid lacks changes nothing. Removing a recommendation
     * does not change selectedCount. The placeholder and refill steps then run the same way as in
     * removeAt.
     */
    public void removeCategory(CateItem item) {
        if (this.dataList != null && this.dataList.size() > 0) {
            int pos = -1;
            // Stops at the first entry whose id matches, so only that one is removed even if
            // others share the id.
            for (int i = 0; i < this.dataList.size(); i++) {
                EditableCategory editableCategory = this.dataList.get(i);
                if (editableCategory.id == item.cateId) {
                    if(!editableCategory.isRecommend){
                        selectedCount--;
                    }
                    pos = i;
                    break;
                }
            }
            if (pos < 0) {
                return;
            }
            this.dataList.remove(pos);
            notifyItemRemoved(pos);

            boolean existPendingItem = false;

            for (EditableCategory category : this.dataList) {
                existPendingItem = category.isAddPending;
                if (existPendingItem) {
                    break;
                }
            }

            if (!existPendingItem) {
                // 添加新的待添加项
                EditableCategory category = new EditableCategory();
                category.name = "待添加";
                category.isAddPending = true;
                this.dataList.add(3, category);
                notifyItemInserted(3);
            }

            // 尝试从已移除的推荐项中拿出一条插到已添加项中一同展示
            if (removedRecommendations.size() > 0) {
                if (this.dataList.size() <= baseSize) {
                    int recPos = 0;
                    for (EditableCategory deleted : removedRecommendations) {
                        boolean duplicated = false;
                        for (EditableCategory exist : this.dataList) {
                            if (deleted.equals(exist)) {
                                duplicated = true;
                            }
                        }
                        if (!duplicated) {
                            // 找到一条没有重复的，拿出来插到已添加项中
                            break;
                        }
                        recPos++;
                    }
                    EditableCategory unrepeated = recPos < removedRecommendations.size() ? removedRecommendations.get(recPos) : null;
                    if (unrepeated != null) {
                        // 按权重插入到已添加项的位置
                        int index = 0;
                        for (EditableCategory c : this.dataList) {
                            if (c.isRecommend && unrepeated.weight > c.weight) {
                                break;
                            }
                            index++;
                        }
                        this.dataList.add(index, unrepeated);
                        notifyItemInserted(index);
                    }
                }
            }
        }
    }

    /**
     * Replaces the counter directly and nothing recounts the list, so the threshold of 3 in
     * addCategory works from whatever value is set here.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Changes the limit for trimming in addCategory and for refills in the remove methods; entries
     * already in the grid are left as they are.
     */
    public void setBaseSize(int baseSize) {
        this.baseSize = baseSize;
    }
}
