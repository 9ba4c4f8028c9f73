package com.cydezo.module.homepage.entity;

/**
 * A cell of the category editor's grid: one of the user's categories, a recommended one, or the
 * placeholder for one to add. The same category (id) is one cell.
 */
public class EditableCategory {
    public int id;
    public String name;
    public String img;
    public int weight;
    public int status;
    public boolean isRecommend;
    public boolean isAddPending;

    @Override
    public boolean equals(Object o) {
        return o instanceof EditableCategory && id == ((EditableCategory) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
