/*
 * Implements the app's Room database over two tables, HistoryModel and MoreApps. createOpenHelper
 * builds a version-5 delegate that creates, drops and validates those tables and records an
 * identity hash, then hands it to the configured SQLite helper factory. The invalidation tracker
 * watches the same two tables, and clearAllTables empties them together. The two DAO getters build
 * each DAO lazily, once per database object, under the database's monitor. A column change must be
 * made in both createAllTables and onValidateSchema, because validation compares the two.
 */
package com.syravex.vision.textscanner.app;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.HistoryDao;
import unnamed.HistoryDaoImpl;
import unnamed.MoreAppsDao;
import unnamed.MoreAppsDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the unlocked null check in moreAppsDao see a fully built instance.
   */
  public volatile MoreAppsDaoImpl moreAppsDaoInstance;

  public volatile HistoryDaoImpl historyDaoInstance;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so the tracker watches only these two names.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "HistoryModel", "MoreApps");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 5 is the schema version the delegate reports.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`id` INTEGER NOT NULL, `resultPreview` TEXT, `orientation` INTEGER NOT NULL, `imageFile` TEXT, `resultJson` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MoreApps` (`packageName` TEXT NOT NULL, `iconUrl` TEXT, `title` TEXT, `description` TEXT, `sizeAndRatings` TEXT, `downloads` TEXT, `url` TEXT, `language` TEXT, PRIMARY KEY(`packageName`))");
        // room_master_table holds one row, keyed 42, whose hash is compared with the identity hash
        // passed to RoomOpenHelper when the database opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b2ddd7ec79d67334edf8d4732536992')");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        // room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `HistoryModel`");
        db.execSQL("DROP TABLE IF EXISTS `MoreApps`");
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker and the callbacks, so they see
        // the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // Callbacks are optional, so a null list just skips the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Runs after any migration has been applied.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase _db) {
        // Expected column map; TableInfo.read then loads the real layout from the open database
        // for comparison.
        final HashMap<String, TableInfo.Column> _columnsHistoryModel = new HashMap<String, TableInfo.Column>(5);
        // The number after the boolean is 1 for the primary-key column and 0 elsewhere, and the
        // boolean mirrors NOT NULL in createAllTables. Any drift makes validation fail.
        _columnsHistoryModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHistoryModel.put("resultPreview", new TableInfo.Column("resultPreview", "TEXT", false, 0, null, 1));
        _columnsHistoryModel.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, 1));
        _columnsHistoryModel.put("imageFile", new TableInfo.Column("imageFile", "TEXT", false, 0, null, 1));
        _columnsHistoryModel.put("resultJson", new TableInfo.Column("resultJson", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysHistoryModel = new HashSet(0);
        final HashSet _indicesHistoryModel = new HashSet(0);
        final TableInfo _infoHistoryModel = new TableInfo("HistoryModel", _columnsHistoryModel, _foreignKeysHistoryModel, _indicesHistoryModel);
        final TableInfo _existingHistoryModel = TableInfo.read(_db, "HistoryModel");
        // Returns on the first mismatch, so MoreApps is checked only when HistoryModel matches.
        // The message lists both the expected and the found layouts.
        if (! _infoHistoryModel.equals(_existingHistoryModel)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryModel(com.syravex.vision.textscanner.history.entities.HistoryModel).\n"
                  + " Expected:\n" + _infoHistoryModel + "\n"
                  + " Found:\n" + _existingHistoryModel);
        }
        final HashMap<String, TableInfo.Column> _columnsMoreApps = new HashMap<String, TableInfo.Column>(8);
        _columnsMoreApps.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        _columnsMoreApps.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        _columnsMoreApps.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMoreApps.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsMoreApps.put("sizeAndRatings", new TableInfo.Column("sizeAndRatings", "TEXT", false, 0, null, 1));
        _columnsMoreApps.put("downloads", new TableInfo.Column("downloads", "TEXT", false, 0, null, 1));
        _columnsMoreApps.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsMoreApps.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysMoreApps = new HashSet(0);
        final HashSet _indicesMoreApps = new HashSet(0);
        final TableInfo _infoMoreApps = new TableInfo("MoreApps", _columnsMoreApps, _foreignKeysMoreApps, _indicesMoreApps);
        final TableInfo _existingMoreApps = TableInfo.read(_db, "MoreApps");
        if (! _infoMoreApps.equals(_existingMoreApps)) {
          return new RoomOpenHelper.ValidationResult(false, "MoreApps(com.syravex.vision.textscanner.features.moreapps.data.MoreAppLocalData).\n"
                  + " Expected:\n" + _infoMoreApps + "\n"
                  + " Found:\n" + _existingMoreApps);
        }
        // Reached only when both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0b2ddd7ec79d67334edf8d4732536992", "3dbcb9f1dcd5ae9e46f4c6c826ebc893");
    final Context _context = config.context;
    if (_context == null) {
      // Thrown before any SQLite helper is created.
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openHelper, false, false);
    // The factory from the configuration decides which helper class is used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, because the deletes block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both tables are emptied in one transaction; room_master_table keeps its hash.
    try {
      // Both deletes commit or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HistoryModel`");
      _db.execSQL("DELETE FROM `MoreApps`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint copies WAL content into the main file. The cursor is closed at once because
      // only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Declares no automatic migrations.
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs type converters.
    _typeConvertersMap.put(MoreAppsDao.class, Collections.emptyList());
    _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final MoreAppsDao moreAppsDao() {
    // Double-checked locking: once the field is set, the fast path skips the lock, and the second
    // check stops two threads from creating two DAOs.
    if (moreAppsDaoInstance != null) {
      return moreAppsDaoInstance;
    } else {
      synchronized(this) {
        if(moreAppsDaoInstance == null) {
          moreAppsDaoInstance = new MoreAppsDaoImpl(this);
        }
        return moreAppsDaoInstance;
      }
    }
  }

  @Override
  public final HistoryDao historyDao() {
    // Same scheme as moreAppsDao, applied to the history DAO.
    if (historyDaoInstance != null) {
      return historyDaoInstance;
    } else {
      synchronized(this) {
        if(historyDaoInstance == null) {
          historyDaoInstance = new HistoryDaoImpl(this);
        }
        return historyDaoInstance;
      }
    }
  }
}
