/*
 * Fills an analytics event as a page leave, leaving its url untouched; the single INSTANCE is
 * passed to the analytics manager when the discovery page is left.
 */
package com.cydezo.module.homepage.find;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FindLeaveReporter implements AnalyticsManager.ModelProcessor {
    public static final FindLeaveReporter INSTANCE = new FindLeaveReporter();

    private FindLeaveReporter() { }

    @Override
    public final LogEventModel process(LogEventModel cameraModel) {
        cameraModel.category = "page";
        cameraModel.action = "leave";
        return cameraModel;
    }

}
