/*
 * One tracking request waiting in EventDispatcher's queue: either a ready LogEventModel or an
 * event name to resolve later, plus the page name, the automatic flag and an optional transformer.
 * The constructors chain into two bodies, one per form.
 */
package tv.fennevel.analytics.engine;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public class PendingEvent {
    String eventName;
    String category;
    String pageName;
    AnalyticsManager.ModelProcessor transformer;
    /**
     * When non-null, flushQueue uses this model directly and skips the asset lookup by eventName.
     */
    LogEventModel model;
    /**
     * Lets flushQueue build a model from pageName and eventName when no asset entry matches.
     */
    boolean automatic;


    public PendingEvent(LogEventModel model, AnalyticsManager.ModelProcessor transform) {
        this(model, null, transform);
    }

    public PendingEvent(LogEventModel model, String pageName, AnalyticsManager.ModelProcessor transform) {
        this.model = model;
        this.pageName = pageName;
        this.transformer = transform;
    }

    public PendingEvent(String eventName, AnalyticsManager.ModelProcessor transform) {
        this(eventName, null, transform);
    }

    public PendingEvent(String eventName, String pageName, AnalyticsManager.ModelProcessor transform) {
        this(eventName, pageName, false, transform);
    }

    public PendingEvent(String eventName, String pageName, boolean automatic, AnalyticsManager.ModelProcessor transform) {
        this(eventName, pageName, null, automatic, transform);
    }

    public PendingEvent(String eventName, String pageName, String category, boolean automatic, AnalyticsManager.ModelProcessor transform) {
        this.eventName = eventName;
        this.pageName = pageName;
        this.category = category;
        this.automatic = automatic;
        this.transformer = transform;
    }

}
