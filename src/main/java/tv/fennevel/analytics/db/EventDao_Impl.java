/*
 * Stores analytics events in track_events by reflecting over LogEventModel. A static list of its
 * instance, non-transient fields fixes the column order, and both the insert statement and its
 * binding use that order. Reads map each column back onto a fresh model by field name. Inserts and
 * deletes run inside a transaction each, while the queries acquire a RoomSQLiteQuery and release
 * it once the cursor is closed.
 */
package tv.fennevel.analytics.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.model.EventInfo;

/**
 * Room's implementation of {@link EventDao}. The columns of track_events after eventId are the
 * fields of the embedded {@link LogEventModel} but the transient ones, bound and read by name.
 */
public final class EventDao_Impl implements EventDao {
    /**
     * This is the column order for both createQuery and bind. getDeclaredFields promises no
     * particular order, but since the same list builds the names and binds the values, the two
     * stay aligned.
     */
    private static final List<Field> COLUMNS = new ArrayList<>();

    static {
        for (Field field : LogEventModel.class.getDeclaredFields()) {
            // Static fields are skipped, and transient ones such as category and status are kept
            // out of the table.
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                COLUMNS.add(field);
            }
        }
    }

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<EventInfo> __insertionAdapterOfEventInfo;
    private final EntityDeletionOrUpdateAdapter<EventInfo> __deletionAdapterOfEventInfo;

    public EventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventInfo = new EntityInsertionAdapter<EventInfo>(__db) {
            @Override
            protected String createQuery() {
                StringBuilder names = new StringBuilder("`eventId`");
                // An eventId of 0 becomes NULL, so SQLite assigns a new id and a fresh EventInfo
                // is added as a new row. A non-zero id replaces the row that has it.
                StringBuilder values = new StringBuilder("nullif(?, 0)");
                for (Field field : COLUMNS) {
                    names.append(",`").append(field.getName()).append('`');
                    values.append(",?");
                }
                return "INSERT OR REPLACE INTO `track_events` (" + names + ") VALUES (" + values + ")";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, EventInfo value) {
                // Parameter 1 is eventId, so field i binds at i + 2, since SQLite parameters start
                // at 1.
                stmt.bindLong(1, value.eventId);
                for (int i = 0; i < COLUMNS.size(); i++) {
                    // A null eventModel stores only the id, with every other column NULL.
                    Object column = value.eventModel == null ? null : get(COLUMNS.get(i), value.eventModel);
                    if (column == null) {
                        stmt.bindNull(i + 2);
                    } else if (column instanceof Integer) {
                        stmt.bindLong(i + 2, (Integer) column);
                    } else {
                        stmt.bindString(i + 2, column.toString());
                    }
                }
            }
        };
        this.__deletionAdapterOfEventInfo = new EntityDeletionOrUpdateAdapter<EventInfo>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `track_events` WHERE `eventId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, EventInfo value) {
                stmt.bindLong(1, value.eventId);
            }
        };
    }

    @Override
    public long[] insert(EventInfo... events) {
        // The whole batch is one transaction. setTransactionSuccessful before endTransaction
        // commits it, while an exception skips that call and the batch rolls back. The ids come
        // back in the order of events.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfEventInfo.insertAndReturnIdsArray(events);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(EventInfo... events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple returns the total number of rows deleted. An event whose eventId has
            // no row adds 0.
            int _total = __deletionAdapterOfEventInfo.handleMultiple(events);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public EventInfo[] getAllEvents() {
        return queryEvents("select * from track_events");
    }

    @Override
    public EventInfo[] getFirstEvent() {
        // This returns the row with the lowest eventId, or an empty array when the table is empty.
        return queryEvents("select * from track_events order by eventId limit 1");
    }

    @Override
    public int getCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from track_events", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // count(*) yields one row; 0 is only a fallback if the cursor has none.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private EventInfo[] queryEvents(String sql) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The array is sized from the cursor's row count, and each row fills the next slot.
            final EventInfo[] _result = new EventInfo[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final EventInfo _item = new EventInfo();
                _item.eventId = _cursor.getLong(_cursor.getColumnIndexOrThrow("eventId"));
                _item.eventModel = new LogEventModel();
                for (Field field : COLUMNS) {
                    // This throws if the table lacks a column for a field, for example when
                    // LogEventModel gains a field the stored schema does not have.
                    int column = _cursor.getColumnIndexOrThrow(field.getName());
                    // NULL columns are skipped, so the field keeps its default: null for Strings
                    // and 0 for ints.
                    if (_cursor.isNull(column)) {
                        continue;
                    }
                    set(field, _item.eventModel, field.getType() == int.class
                            ? (Object) _cursor.getInt(column) : _cursor.getString(column));
                }
                _result[_index++] = _item;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static Object get(Field field, LogEventModel model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            // All mapped fields are public, so an access failure is unexpected and is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, LogEventModel model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
