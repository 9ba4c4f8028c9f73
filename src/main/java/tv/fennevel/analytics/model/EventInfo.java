package tv.fennevel.analytics.model;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import tv.fennevel.analytics.LogEventModel;

/**
 * A stored event: a row of track_events, the model's fields as its columns.
 */
@Entity(tableName = "track_events")
public class EventInfo {
    @PrimaryKey(autoGenerate = true)
    public long eventId;

    @Embedded
    public LogEventModel eventModel;
}
