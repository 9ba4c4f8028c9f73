/*
 * Ties one EditableCategory to the analytics ModelProcessor interface: process passes it and the
 * model to CategoryActivity.EditItemClickListener.lambda$onItemClick$6, then returns the same
 * model, with the category chosen when the processor is constructed.
 */
package com.cydezo.module.homepage.category;

import com.cydezo.module.homepage.entity.EditableCategory;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class EditableCategoryEventSender implements AnalyticsManager.ModelProcessor {
    private final EditableCategory category;

    public EditableCategoryEventSender(EditableCategory category) {
        this.category = category;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.EditItemClickListener.lambda$onItemClick$6(this.category, model);
        return model;
    }
}
