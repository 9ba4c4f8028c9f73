/*
 * Provides one process-wide Room database, events_tracker.db, that stores EventInfo rows and
 * exposes them through EventDao; callers reach it only through getInstance.
 */
package tv.fennevel.analytics.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import tv.fennevel.analytics.model.EventInfo;

@Database(entities = EventInfo.class,version = 4,exportSchema = false)
public abstract class EventsDatabase extends RoomDatabase {
    public abstract EventDao getEventDao();
    private static volatile EventsDatabase instance;

    public static EventsDatabase getInstance(Context context){
            if (instance==null){
                synchronized (EventsDatabase.class){
                    if (instance==null){
                        // Double-checked locking on the volatile field builds the database once,
                        // so later calls ignore the context they pass; destructive fallback drops
                        // and rebuilds the tables when no migration reaches version 4.
                        instance = Room.databaseBuilder(context.getApplicationContext(),
                                EventsDatabase.class,
                                "events_tracker.db")
                                .fallbackToDestructiveMigration()
                                .build();
                    }
                }
            }
            return instance;
    }
}
