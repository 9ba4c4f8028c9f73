/*
 * Sets the event's evtname to the room uid as text, so uid 1024 gives "1024", and returns the same
 * event object. LivePoolInfoBinder passes it when tracking banner taps.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.cydezo.module.homepage.entity.LiveRoomModel;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomLogAction
        implements AnalyticsManager.ModelProcessor {
  private final LiveRoomModel liveRoom;

  public LiveRoomLogAction(LiveRoomModel liveRoom) {
    super();
    this.liveRoom = liveRoom;
  }

  @Override
  public final LogEventModel process(LogEventModel it) {
    String str = String.valueOf(this.liveRoom.uid);
    it.evtname = str;

    return it;
  }
}
