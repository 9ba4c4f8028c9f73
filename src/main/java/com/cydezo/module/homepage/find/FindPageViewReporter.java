/*
 * Fills an analytics event as a page view of the discovery page with a fixed url; the single
 * INSTANCE is passed to the analytics manager when the discovery page is shown.
 */
package com.cydezo.module.homepage.find;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FindPageViewReporter implements AnalyticsManager.ModelProcessor {
    public static final FindPageViewReporter INSTANCE = new FindPageViewReporter();

    private FindPageViewReporter() { }

    @Override
    public final LogEventModel process(LogEventModel cameraModel) {
        cameraModel.url = "Android::live.example/discover";
        cameraModel.category = "page";
        cameraModel.action = "view";
        return cameraModel;
    }

}
