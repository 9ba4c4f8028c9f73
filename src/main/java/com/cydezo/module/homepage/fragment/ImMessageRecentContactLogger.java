/*
 * Adapts one RecentContact from the NIM SDK to a ModelProcessor. process lets
 * ImMessageFragment.ContactItemHandler.trackRecentContact work on the given event model for that
 * contact, then returns the identical model.
 */
package com.cydezo.module.homepage.fragment;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class ImMessageRecentContactLogger implements AnalyticsManager.ModelProcessor {
    private final RecentContact recentContact;

    public ImMessageRecentContactLogger(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        ImMessageFragment.ContactItemHandler.trackRecentContact(recentContact, logEventModel);
        return logEventModel;
    }
}
