/*
 * Supplies the concrete EventsDatabase that Room.databaseBuilder returns: it builds the SQLite
 * open helper whose callback creates, drops, validates and opens the track_events schema at
 * version 4, registers that table with the invalidation tracker and hands out a lazily built
 * EventDao. RoomOpenHelper drives the callback, calling createAllTables on a fresh file,
 * validateMigration after migrations and onOpen on each open. clearAllTables and getEventDao then
 * work on the connection this helper provides.
 */
package tv.fennevel.analytics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class EventsDatabase_Impl extends EventsDatabase {
  /**
   * Holds the DAO shared by all callers; volatile so the unlocked read in getEventDao sees a fully
   * built instance published by another thread.
   */
  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 4 has to match the @Database version in EventsDatabase; the two
    // trailing strings are the identity and legacy hashes that RoomOpenHelper compares with the
    // value stored in room_master_table to detect a schema that differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // eventId is the only key and is autoincremented, so SQLite assigns it for rows inserted
        // without one; every other column allows NULL and has no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_events` (`eventId` INTEGER PRIMARY KEY AUTOINCREMENT, `p` TEXT, `c` TEXT, `a` TEXT, `prepage` TEXT, `url` TEXT, `href` TEXT, `uid` TEXT, `rid` TEXT, `no` TEXT, `rcat` TEXT, `screen` TEXT, `net` TEXT, `refer` TEXT, `sw` TEXT, `sh` TEXT, `version` TEXT, `rec_id` TEXT, `ch` TEXT, `device` TEXT, `deviceandroid` TEXT, `viewid` TEXT, `timestamp` TEXT, `evtvalue` TEXT, `evtname` TEXT, `listindex` TEXT, `env` TEXT, `model` TEXT, `os` TEXT, `mnf` TEXT, `lon` TEXT, `lat` TEXT, `imei` TEXT, `videoId` TEXT, `imgid` TEXT, `url_add` TEXT, `mdid` TEXT, `imsi` TEXT, `mac` TEXT, `v1` TEXT, `v2` TEXT, `v3` TEXT, `v4` TEXT, `v5` TEXT, `v6` TEXT, `v7` TEXT, `v8` TEXT, `v9` TEXT, `sCome` TEXT, `fuid` TEXT, `sType` TEXT, `device_id` TEXT, `new_flag` INTEGER, `block` TEXT, `preblock` TEXT, `zone` TEXT, `carrier` TEXT, `action` TEXT, `extra` TEXT, `verify` TEXT, `type` TEXT, `evid` INTEGER, `evname` TEXT, `rctgid` INTEGER, `uuid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row, so running creation again overwrites it
        // rather than adding a duplicate; the string must equal the first hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"02de0755749b50d606a464bf93e833ef\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only track_events is dropped; RoomOpenHelper calls this before createAllTables when it
        // rebuilds the schema, as fallbackToDestructiveMigration in EventsDatabase allows, and all
        // stored events are lost then.
        _db.execSQL("DROP TABLE IF EXISTS `track_events`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks, when present, run in list order once the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialized and the callbacks run,
        // so both already work on the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of track_events: 65 columns sized up front, eventId at
        // primary-key position 1 and all others at position 0, every column nullable, with no
        // foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsTrackEvents = new HashMap<String, TableInfo.Column>(65);
        _columnsTrackEvents.put("eventId", new TableInfo.Column("eventId", "INTEGER", false, 1));
        _columnsTrackEvents.put("p", new TableInfo.Column("p", "TEXT", false, 0));
        _columnsTrackEvents.put("c", new TableInfo.Column("c", "TEXT", false, 0));
        _columnsTrackEvents.put("a", new TableInfo.Column("a", "TEXT", false, 0));
        _columnsTrackEvents.put("prepage", new TableInfo.Column("prepage", "TEXT", false, 0));
        _columnsTrackEvents.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsTrackEvents.put("href", new TableInfo.Column("href", "TEXT", false, 0));
        _columnsTrackEvents.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsTrackEvents.put("rid", new TableInfo.Column("rid", "TEXT", false, 0));
        _columnsTrackEvents.put("no", new TableInfo.Column("no", "TEXT", false, 0));
        _columnsTrackEvents.put("rcat", new TableInfo.Column("rcat", "TEXT", false, 0));
        _columnsTrackEvents.put("screen", new TableInfo.Column("screen", "TEXT", false, 0));
        _columnsTrackEvents.put("net", new TableInfo.Column("net", "TEXT", false, 0));
        _columnsTrackEvents.put("refer", new TableInfo.Column("refer", "TEXT", false, 0));
        _columnsTrackEvents.put("sw", new TableInfo.Column("sw", "TEXT", false, 0));
        _columnsTrackEvents.put("sh", new TableInfo.Column("sh", "TEXT", false, 0));
        _columnsTrackEvents.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsTrackEvents.put("rec_id", new TableInfo.Column("rec_id", "TEXT", false, 0));
        _columnsTrackEvents.put("ch", new TableInfo.Column("ch", "TEXT", false, 0));
        _columnsTrackEvents.put("device", new TableInfo.Column("device", "TEXT", false, 0));
        _columnsTrackEvents.put("deviceandroid", new TableInfo.Column("deviceandroid", "TEXT", false, 0));
        _columnsTrackEvents.put("viewid", new TableInfo.Column("viewid", "TEXT", false, 0));
        _columnsTrackEvents.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
        _columnsTrackEvents.put("evtvalue", new TableInfo.Column("evtvalue", "TEXT", false, 0));
        _columnsTrackEvents.put("evtname", new TableInfo.Column("evtname", "TEXT", false, 0));
        _columnsTrackEvents.put("listindex", new TableInfo.Column("listindex", "TEXT", false, 0));
        _columnsTrackEvents.put("env", new TableInfo.Column("env", "TEXT", false, 0));
        _columnsTrackEvents.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsTrackEvents.put("os", new TableInfo.Column("os", "TEXT", false, 0));
        _columnsTrackEvents.put("mnf", new TableInfo.Column("mnf", "TEXT", false, 0));
        _columnsTrackEvents.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
        _columnsTrackEvents.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsTrackEvents.put("imei", new TableInfo.Column("imei", "TEXT", false, 0));
        _columnsTrackEvents.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0));
        _columnsTrackEvents.put("imgid", new TableInfo.Column("imgid", "TEXT", false, 0));
        _columnsTrackEvents.put("url_add", new TableInfo.Column("url_add", "TEXT", false, 0));
        _columnsTrackEvents.put("mdid", new TableInfo.Column("mdid", "TEXT", false, 0));
        _columnsTrackEvents.put("imsi", new TableInfo.Column("imsi", "TEXT", false, 0));
        _columnsTrackEvents.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
        _columnsTrackEvents.put("v1", new TableInfo.Column("v1", "TEXT", false, 0));
        _columnsTrackEvents.put("v2", new TableInfo.Column("v2", "TEXT", false, 0));
        _columnsTrackEvents.put("v3", new TableInfo.Column("v3", "TEXT", false, 0));
        _columnsTrackEvents.put("v4", new TableInfo.Column("v4", "TEXT", false, 0));
        _columnsTrackEvents.put("v5", new TableInfo.Column("v5", "TEXT", false, 0));
        _columnsTrackEvents.put("v6", new TableInfo.Column("v6", "TEXT", false, 0));
        _columnsTrackEvents.put("v7", new TableInfo.Column("v7", "TEXT", false, 0));
        _columnsTrackEvents.put("v8", new TableInfo.Column("v8", "TEXT", false, 0));
        _columnsTrackEvents.put("v9", new TableInfo.Column("v9", "TEXT", false, 0));
        _columnsTrackEvents.put("sCome", new TableInfo.Column("sCome", "TEXT", false, 0));
        _columnsTrackEvents.put("fuid", new TableInfo.Column("fuid", "TEXT", false, 0));
        _columnsTrackEvents.put("sType", new TableInfo.Column("sType", "TEXT", false, 0));
        _columnsTrackEvents.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0));
        _columnsTrackEvents.put("new_flag", new TableInfo.Column("new_flag", "INTEGER", false, 0));
        _columnsTrackEvents.put("block", new TableInfo.Column("block", "TEXT", false, 0));
        _columnsTrackEvents.put("preblock", new TableInfo.Column("preblock", "TEXT", false, 0));
        _columnsTrackEvents.put("zone", new TableInfo.Column("zone", "TEXT", false, 0));
        _columnsTrackEvents.put("carrier", new TableInfo.Column("carrier", "TEXT", false, 0));
        _columnsTrackEvents.put("action", new TableInfo.Column("action", "TEXT", false, 0));
        _columnsTrackEvents.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
        _columnsTrackEvents.put("verify", new TableInfo.Column("verify", "TEXT", false, 0));
        _columnsTrackEvents.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsTrackEvents.put("evid", new TableInfo.Column("evid", "INTEGER", false, 0));
        _columnsTrackEvents.put("evname", new TableInfo.Column("evname", "TEXT", false, 0));
        _columnsTrackEvents.put("rctgid", new TableInfo.Column("rctgid", "INTEGER", false, 0));
        _columnsTrackEvents.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackEvents = new TableInfo("track_events", _columnsTrackEvents, _foreignKeysTrackEvents, _indicesTrackEvents);
        // Reads the real columns, foreign keys and indices from the migrated file; equality
        // compares these sets, so a column that a migration adds, renames or retypes without a
        // matching entry above makes them differ.
        final TableInfo _existingTrackEvents = TableInfo.read(_db, "track_events");
        // A mismatch stops the open with both descriptions in the message; for example, a
        // migration that creates evid as TEXT instead of INTEGER fails here rather than later,
        // when rows are read.
        if (! _infoTrackEvents.equals(_existingTrackEvents)) {
          throw new IllegalStateException("Migration didn't properly handle track_events(tv.fennevel.analytics.model.EventInfo).\n"
                  + " Expected:\n" + _infoTrackEvents + "\n"
                  + " Found:\n" + _existingTrackEvents);
        }
      }
    }, "02de0755749b50d606a464bf93e833ef", "67adebb47070bc3367dae9ae9ebdf80e");
    // The helper takes the database name and the SQLite factory from the builder configuration,
    // and the Room callback above drives creation, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only track_events is registered, so invalidation observers can be told only about writes to
    // that table.
    return new InvalidationTracker(this, "track_events");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is committed only if setTransactionSuccessful is reached; an exception leaves
      // the rows in place and still runs the finally block.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `track_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete: once the transaction ends, a full WAL checkpoint writes
      // the logged pages back to the main file before it is compacted, and the returned cursor is
      // closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when this call is nested in
      // an outer transaction still open on the connection, and the file then keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EventDao getEventDao() {
    // Takes the fast path without locking once the DAO exists.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      // Re-checks under this database's monitor, so two threads that both pass the first check
      // still create only one EventDao_Impl bound to this database.
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }
}
