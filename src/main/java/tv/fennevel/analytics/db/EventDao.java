/*
 * Room queries on track_events: inserts replace any row with the same eventId, and the other
 * methods delete, list, count or fetch the lowest-eventId event.
 */
package tv.fennevel.analytics.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import tv.fennevel.analytics.model.EventInfo;

@Dao
public interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long[] insert(EventInfo... events);

    @Delete
    public int delete(EventInfo... events);

    @Query("select * from track_events")
    public EventInfo[] getAllEvents();

    /**
     * Returns at most one element, or an empty array when the table has no rows.
     */
    @Query("select * from track_events order by eventId limit 1")
    public EventInfo[] getFirstEvent();

    @Query("select count(*) from track_events")
    public int getCount();

}
