/*
 * Analytics model processor that keeps a TextLinkBean and passes it with each processed event to
 * LiveInfoHeaderBinder.access$3900, then returns the same event object.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class TextLinkLogActionN
        implements AnalyticsManager.ModelProcessor {
  private final TextLinkBean textLink;

  public TextLinkLogActionN(TextLinkBean textLink) {
    super();
    this.textLink = textLink;
  }

  @Override
  public final LogEventModel process(LogEventModel it) {
    LiveInfoHeaderBinder.access$3900(textLink, it);

    return it;
  }
}
