/*
 * Declares the concrete database class behind AppDatabase, with three tables: HistoryModel,
 * Barcode and MoreApps. Method b builds the helper from the configuration and attaches an
 * anonymous callback. That callback's h creates the tables and its i checks their shape, while g
 * drops them and its b stores the connection and runs initInvalidationTracker. Method q builds the
 * tracker over the same three table names, so the names in h, i, g and q must stay in step. Each
 * DAO getter lazily creates one DAO bound to this database and caches it in a volatile field.
 */
package com.syravex.vision.textscanner.data.db;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.BarcodeDao;
import unnamed.BarcodeDao_Impl;
import unnamed.HistoryDao;
import unnamed.HistoryDao_Impl;
import unnamed.MoreAppsDao;
import unnamed.MoreAppsDao_Impl;
import unnamed.ah;
import unnamed.ak;
import unnamed.ao;
import unnamed.as;
import unnamed.x;
import unnamed.y;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is written at most once, inside the synchronized block of its
   * getter. Because the field is volatile, the unsynchronized first read in the getter sees either
   * null or a fully built DAO. _barcodeDao and _historyDao follow the same scheme.
   */
  private volatile MoreAppsDao _moreAppsDao;

  private volatile BarcodeDao _barcodeDao;

  private volatile HistoryDao _historyDao;

  /**
   * Returns the helper that configuration.aC.a produces from a config built from the
   * configuration's context, its name and the callback below. The callback is the only place in
   * this class that creates, checks or drops tables.
   */
  @Override
  public final y b(ah configuration) {
    // The first string passed to ao here is the same text that h writes into room_master_table.
    // Any change to the schema in h and i must keep these two literals identical.
    final ao _openCallback = new ao(configuration, new ao.a() {
      @Override
      public final void h(x _db) {
        // Every CREATE uses IF NOT EXISTS, so running h against a file that already holds these
        // tables does not throw. The column names, types and NOT NULL flags here must match the
        // expected maps in i exactly, or i will throw on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryModel` (`id` INTEGER NOT NULL, `resultPreview` TEXT, `orientation` INTEGER NOT NULL, `imageFile` TEXT, `resultJson` TEXT, PRIMARY KEY(`id`))");
        // rawValue is the PRIMARY KEY, so the table holds at most one row per distinct raw value.
        // The prefixes email_, phone_, sms_, wifi_, url_, geo_, calendarEvent_, contact_ and
        // driverLicense group related values into flat columns. The names are used verbatim in i,
        // so a rename has to be made in both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Barcode` (`rawValue` TEXT NOT NULL, `format` INTEGER NOT NULL, `displayValue` TEXT, `valueFormat` INTEGER NOT NULL, `updatedTime` INTEGER, `email_type` INTEGER, `email_address` TEXT, `email_subject` TEXT, `email_body` TEXT, `phone_type` INTEGER, `phone_number` TEXT, `sms_message` TEXT, `sms_phoneNumber` TEXT, `wifi_ssid` TEXT, `wifi_password` TEXT, `wifi_encryptionType` INTEGER, `url_title` TEXT, `url_url` TEXT, `geo_lat` REAL, `geo_lng` REAL, `calendarEvent_summary` TEXT, `calendarEvent_description` TEXT, `calendarEvent_location` TEXT, `calendarEvent_organizer` TEXT, `calendarEvent_status` TEXT, `calendarEvent_start_year` INTEGER, `calendarEvent_start_month` INTEGER, `calendarEvent_start_day` INTEGER, `calendarEvent_start_hours` INTEGER, `calendarEvent_start_minutes` INTEGER, `calendarEvent_start_seconds` INTEGER, `calendarEvent_start_isUtc` INTEGER, `calendarEvent_start_rawValue` TEXT, `calendarEvent_end_year` INTEGER, `calendarEvent_end_month` INTEGER, `calendarEvent_end_day` INTEGER, `calendarEvent_end_hours` INTEGER, `calendarEvent_end_minutes` INTEGER, `calendarEvent_end_seconds` INTEGER, `calendarEvent_end_isUtc` INTEGER, `calendarEvent_end_rawValue` TEXT, `contact_organization` TEXT, `contact_title` TEXT, `contact_phones` TEXT, `contact_emails` TEXT, `contact_urls` TEXT, `contact_addresses` TEXT, `contact_name_formattedName` TEXT, `contact_name_pronunciation` TEXT, `contact_name_prefix` TEXT, `contact_name_first` TEXT, `contact_name_middle` TEXT, `contact_name_last` TEXT, `contact_name_suffix` TEXT, `driverLicensedocumentType` TEXT, `driverLicensefirstName` TEXT, `driverLicensemiddleName` TEXT, `driverLicenselastName` TEXT, `driverLicensegender` TEXT, `driverLicenseaddressStreet` TEXT, `driverLicenseaddressCity` TEXT, `driverLicenseaddressState` TEXT, `driverLicenseaddressZip` TEXT, `driverLicenselicenseNumber` TEXT, `driverLicenseissueDate` TEXT, `driverLicenseexpiryDate` TEXT, `driverLicensebirthDate` TEXT, `driverLicenseissuingCountry` TEXT, PRIMARY KEY(`rawValue`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MoreApps` (`packageName` TEXT NOT NULL, `iconUrl` TEXT, `title` TEXT, `description` TEXT, `sizeAndRatings` TEXT, `downloads` TEXT, `url` TEXT, PRIMARY KEY(`packageName`))");
        // This table is created like the others but is not listed in g, q or i. It is therefore
        // neither dropped, tracked nor shape-checked by this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row for that id, however often h
        // runs. A second run replaces the row instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"842fc3d339688a2cff95fb88db11cb5b\")");
      }

      // For each table in turn, i builds an expected description and compares it with the one as.a
      // builds from _db for that table name. On the first mismatch it throws IllegalStateException
      // with both descriptions, so a wrong shape stops the open rather than letting DAOs run
      // against it.
      @Override
      public final void i(x _db) {
        // The initial capacity equals the column count: 5 here, 68 for Barcode and 7 for MoreApps.
        final HashMap<String, as.a> _columnsHistoryModel = new HashMap<String, as.a>(5);
        // In each entry the boolean is true exactly for the columns declared NOT NULL in h. The
        // last number is 1 only for the PRIMARY KEY column and 0 elsewhere. For example,
        // orientation is NOT NULL but not the key, so it gets true and 0.
        _columnsHistoryModel.put("id", new as.a("id", "INTEGER", true, 1));
        _columnsHistoryModel.put("resultPreview", new as.a("resultPreview", "TEXT", false, 0));
        _columnsHistoryModel.put("orientation", new as.a("orientation", "INTEGER", true, 0));
        _columnsHistoryModel.put("imageFile", new as.a("imageFile", "TEXT", false, 0));
        _columnsHistoryModel.put("resultJson", new as.a("resultJson", "TEXT", false, 0));
        // The empty sets mean the expected shape has no foreign keys and no indices. An index or
        // foreign key added in h must also be added here, or the equals check fails.
        final HashSet<as.b> _foreignKeysHistoryModel = new HashSet<as.b>(0);
        final HashSet<as.d> _indicesHistoryModel = new HashSet<as.d>(0);
        as _infoHistoryModel = new as("HistoryModel", _columnsHistoryModel, _foreignKeysHistoryModel, _indicesHistoryModel);
        as _existingHistoryModel = as.a(_db, "HistoryModel");
        // The comparison covers the column map and both sets together, so a single extra, missing
        // or retyped column is enough to throw.
        if (! _infoHistoryModel.equals(_existingHistoryModel)) {
          throw new IllegalStateException("Migration didn't properly handle HistoryModel(com.syravex.vision.textscanner.features.history.text.model.HistoryModel).\n"
                  + " Expected:\n" + _infoHistoryModel + "\n"
                  + " Found:\n" + _existingHistoryModel);
        }
        // Holds one entry per column of the Barcode CREATE statement, 68 in all, with only
        // rawValue marked as key.
        final HashMap<String, as.a> _columnsBarcode = new HashMap<String, as.a>(68);
        _columnsBarcode.put("rawValue", new as.a("rawValue", "TEXT", true, 1));
        _columnsBarcode.put("format", new as.a("format", "INTEGER", true, 0));
        _columnsBarcode.put("displayValue", new as.a("displayValue", "TEXT", false, 0));
        _columnsBarcode.put("valueFormat", new as.a("valueFormat", "INTEGER", true, 0));
        _columnsBarcode.put("updatedTime", new as.a("updatedTime", "INTEGER", false, 0));
        _columnsBarcode.put("email_type", new as.a("email_type", "INTEGER", false, 0));
        _columnsBarcode.put("email_address", new as.a("email_address", "TEXT", false, 0));
        _columnsBarcode.put("email_subject", new as.a("email_subject", "TEXT", false, 0));
        _columnsBarcode.put("email_body", new as.a("email_body", "TEXT", false, 0));
        _columnsBarcode.put("phone_type", new as.a("phone_type", "INTEGER", false, 0));
        _columnsBarcode.put("phone_number", new as.a("phone_number", "TEXT", false, 0));
        _columnsBarcode.put("sms_message", new as.a("sms_message", "TEXT", false, 0));
        _columnsBarcode.put("sms_phoneNumber", new as.a("sms_phoneNumber", "TEXT", false, 0));
        _columnsBarcode.put("wifi_ssid", new as.a("wifi_ssid", "TEXT", false, 0));
        _columnsBarcode.put("wifi_password", new as.a("wifi_password", "TEXT", false, 0));
        _columnsBarcode.put("wifi_encryptionType", new as.a("wifi_encryptionType", "INTEGER", false, 0));
        _columnsBarcode.put("url_title", new as.a("url_title", "TEXT", false, 0));
        _columnsBarcode.put("url_url", new as.a("url_url", "TEXT", false, 0));
        _columnsBarcode.put("geo_lat", new as.a("geo_lat", "REAL", false, 0));
        _columnsBarcode.put("geo_lng", new as.a("geo_lng", "REAL", false, 0));
        _columnsBarcode.put("calendarEvent_summary", new as.a("calendarEvent_summary", "TEXT", false, 0));
        _columnsBarcode.put("calendarEvent_description", new as.a("calendarEvent_description", "TEXT", false, 0));
        _columnsBarcode.put("calendarEvent_location", new as.a("calendarEvent_location", "TEXT", false, 0));
        _columnsBarcode.put("calendarEvent_organizer", new as.a("calendarEvent_organizer", "TEXT", false, 0));
        _columnsBarcode.put("calendarEvent_status", new as.a("calendarEvent_status", "TEXT", false, 0));
        _columnsBarcode.put("calendarEvent_start_year", new as.a("calendarEvent_start_year", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_start_month", new as.a("calendarEvent_start_month", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_start_day", new as.a("calendarEvent_start_day", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_start_hours", new as.a("calendarEvent_start_hours", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_start_minutes", new as.a("calendarEvent_start_minutes", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_start_seconds", new as.a("calendarEvent_start_seconds", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_start_isUtc", new as.a("calendarEvent_start_isUtc", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_start_rawValue", new as.a("calendarEvent_start_rawValue", "TEXT", false, 0));
        _columnsBarcode.put("calendarEvent_end_year", new as.a("calendarEvent_end_year", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_end_month", new as.a("calendarEvent_end_month", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_end_day", new as.a("calendarEvent_end_day", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_end_hours", new as.a("calendarEvent_end_hours", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_end_minutes", new as.a("calendarEvent_end_minutes", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_end_seconds", new as.a("calendarEvent_end_seconds", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_end_isUtc", new as.a("calendarEvent_end_isUtc", "INTEGER", false, 0));
        _columnsBarcode.put("calendarEvent_end_rawValue", new as.a("calendarEvent_end_rawValue", "TEXT", false, 0));
        _columnsBarcode.put("contact_organization", new as.a("contact_organization", "TEXT", false, 0));
        _columnsBarcode.put("contact_title", new as.a("contact_title", "TEXT", false, 0));
        _columnsBarcode.put("contact_phones", new as.a("contact_phones", "TEXT", false, 0));
        _columnsBarcode.put("contact_emails", new as.a("contact_emails", "TEXT", false, 0));
        _columnsBarcode.put("contact_urls", new as.a("contact_urls", "TEXT", false, 0));
        _columnsBarcode.put("contact_addresses", new as.a("contact_addresses", "TEXT", false, 0));
        _columnsBarcode.put("contact_name_formattedName", new as.a("contact_name_formattedName", "TEXT", false, 0));
        _columnsBarcode.put("contact_name_pronunciation", new as.a("contact_name_pronunciation", "TEXT", false, 0));
        _columnsBarcode.put("contact_name_prefix", new as.a("contact_name_prefix", "TEXT", false, 0));
        _columnsBarcode.put("contact_name_first", new as.a("contact_name_first", "TEXT", false, 0));
        _columnsBarcode.put("contact_name_middle", new as.a("contact_name_middle", "TEXT", false, 0));
        _columnsBarcode.put("contact_name_last", new as.a("contact_name_last", "TEXT", false, 0));
        _columnsBarcode.put("contact_name_suffix", new as.a("contact_name_suffix", "TEXT", false, 0));
        _columnsBarcode.put("driverLicensedocumentType", new as.a("driverLicensedocumentType", "TEXT", false, 0));
        _columnsBarcode.put("driverLicensefirstName", new as.a("driverLicensefirstName", "TEXT", false, 0));
        _columnsBarcode.put("driverLicensemiddleName", new as.a("driverLicensemiddleName", "TEXT", false, 0));
        _columnsBarcode.put("driverLicenselastName", new as.a("driverLicenselastName", "TEXT", false, 0));
        _columnsBarcode.put("driverLicensegender", new as.a("driverLicensegender", "TEXT", false, 0));
        _columnsBarcode.put("driverLicenseaddressStreet", new as.a("driverLicenseaddressStreet", "TEXT", false, 0));
        _columnsBarcode.put("driverLicenseaddressCity", new as.a("driverLicenseaddressCity", "TEXT", false, 0));
        _columnsBarcode.put("driverLicenseaddressState", new as.a("driverLicenseaddressState", "TEXT", false, 0));
        _columnsBarcode.put("driverLicenseaddressZip", new as.a("driverLicenseaddressZip", "TEXT", false, 0));
        _columnsBarcode.put("driverLicenselicenseNumber", new as.a("driverLicenselicenseNumber", "TEXT", false, 0));
        _columnsBarcode.put("driverLicenseissueDate", new as.a("driverLicenseissueDate", "TEXT", false, 0));
        _columnsBarcode.put("driverLicenseexpiryDate", new as.a("driverLicenseexpiryDate", "TEXT", false, 0));
        _columnsBarcode.put("driverLicensebirthDate", new as.a("driverLicensebirthDate", "TEXT", false, 0));
        _columnsBarcode.put("driverLicenseissuingCountry", new as.a("driverLicenseissuingCountry", "TEXT", false, 0));
        final HashSet<as.b> _foreignKeysBarcode = new HashSet<as.b>(0);
        final HashSet<as.d> _indicesBarcode = new HashSet<as.d>(0);
        as _infoBarcode = new as("Barcode", _columnsBarcode, _foreignKeysBarcode, _indicesBarcode);
        as _existingBarcode = as.a(_db, "Barcode");
        // Checked only after HistoryModel has passed, so an error message names the first table
        // that differs.
        if (! _infoBarcode.equals(_existingBarcode)) {
          throw new IllegalStateException("Migration didn't properly handle Barcode(com.syravex.vision.barcode.db.model.BarcodeDb).\n"
                  + " Expected:\n" + _infoBarcode + "\n"
                  + " Found:\n" + _existingBarcode);
        }
        // MoreApps is keyed by packageName, the only NOT NULL column, so it is the only entry with
        // true and 1.
        final HashMap<String, as.a> _columnsMoreApps = new HashMap<String, as.a>(7);
        _columnsMoreApps.put("packageName", new as.a("packageName", "TEXT", true, 1));
        _columnsMoreApps.put("iconUrl", new as.a("iconUrl", "TEXT", false, 0));
        _columnsMoreApps.put("title", new as.a("title", "TEXT", false, 0));
        _columnsMoreApps.put("description", new as.a("description", "TEXT", false, 0));
        _columnsMoreApps.put("sizeAndRatings", new as.a("sizeAndRatings", "TEXT", false, 0));
        _columnsMoreApps.put("downloads", new as.a("downloads", "TEXT", false, 0));
        _columnsMoreApps.put("url", new as.a("url", "TEXT", false, 0));
        final HashSet<as.b> _foreignKeysMoreApps = new HashSet<as.b>(0);
        final HashSet<as.d> _indicesMoreApps = new HashSet<as.d>(0);
        as _infoMoreApps = new as("MoreApps", _columnsMoreApps, _foreignKeysMoreApps, _indicesMoreApps);
        as _existingMoreApps = as.a(_db, "MoreApps");
        if (! _infoMoreApps.equals(_existingMoreApps)) {
          throw new IllegalStateException("Migration didn't properly handle MoreApps(com.syravex.vision.textscanner.features.moreapps.model.MoreAppLocalData).\n"
                  + " Expected:\n" + _infoMoreApps + "\n"
                  + " Found:\n" + _existingMoreApps);
        }
      }

      // Drops the three data tables with IF EXISTS, so it also succeeds when some of them are
      // already absent. room_master_table is left in place.
      @Override
      public final void g(x _db) {
        _db.execSQL("DROP TABLE IF EXISTS `HistoryModel`");
        _db.execSQL("DROP TABLE IF EXISTS `Barcode`");
        _db.execSQL("DROP TABLE IF EXISTS `MoreApps`");
      }

      @Override
      public final void t() {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i);
          }
        }
      }

      // Stores the connection in the inherited field be before the tracker setup, then passes the
      // same connection to initInvalidationTracker.
      @Override
      public final void b(x _db) {
        be = _db;
        initInvalidationTracker(AppDatabase_Impl.this, _db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i);
          }
        }
      }
    }, "842fc3d339688a2cff95fb88db11cb5b", "c514554985c20efad7e1263edc4430d6");
    // Only the context and name are taken from the configuration. The callback comes from above,
    // and the helper itself is produced by the factory in configuration.aC.
    final Context _context = configuration.context;
    final y.b.a _configBuilder = new y.b.a(_context);
    _configBuilder.mName = configuration.name;
    _configBuilder.aq = _openCallback;
    if (_configBuilder.aq == null) {
      throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }
    // An IllegalArgumentException is thrown here when the builder holds no context, before any
    // helper is requested.
    if (_configBuilder.mContext == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final y.b _sqliteConfig = new y.b(_configBuilder.mContext, _configBuilder.mName, _configBuilder.aq);
    final y _helper = configuration.aC.a(_sqliteConfig);
    return _helper;
  }

  /**
   * The table names given to ak must match those created in h. A table that is missing here is not
   * handed to the tracker.
   */
  @Override
  public final ak q() {
    return new ak(this, "HistoryModel","Barcode","MoreApps");
  }

  /**
   * The first check avoids locking once the DAO exists. The second check, under the lock on this
   * database, ensures that two threads racing on the first call still end up sharing one
   * MoreAppsDao_Impl. That instance is built with this database as its argument.
   */
  @Override
  public final MoreAppsDao getMoreAppsDao() {
    if (_moreAppsDao != null) {
      return _moreAppsDao;
    } else {
      synchronized(this) {
        if(_moreAppsDao == null) {
          _moreAppsDao = new MoreAppsDao_Impl(this);
        }
        return _moreAppsDao;
      }
    }
  }

  /**
   * Same double-checked creation as getMoreAppsDao, locking on the same monitor, so the three
   * getters never build their DAOs concurrently.
   */
  @Override
  public final BarcodeDao getBarcodeDao() {
    if (_barcodeDao != null) {
      return _barcodeDao;
    } else {
      synchronized(this) {
        if(_barcodeDao == null) {
          _barcodeDao = new BarcodeDao_Impl(this);
        }
        return _barcodeDao;
      }
    }
  }

  @Override
  public final HistoryDao getHistoryDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  // Sets up the temp modification log table used for change tracking, once per tracker.
  static void initInvalidationTracker(AppDatabase_Impl database, x _db) {
    // Locks the tracker held in bg and returns at once when its aQ flag is already set. As a
    // result, the setup below runs at most once per tracker, even when several connections open at
    // the same time.
    ak _tracker = database.bg;
    synchronized (_tracker) {
      if (_tracker.aQ) {
        return;
      }
      _db.beginTransaction();
      try {
        // temp_store = MEMORY makes SQLite keep temporary tables such as the log below in memory
        // rather than in a file.
        _db.execSQL("PRAGMA temp_store = MEMORY;");
        _db.execSQL("PRAGMA recursive_triggers='ON';");
        // There is no IF NOT EXISTS, so a second run on the same connection would fail; the aQ
        // guard prevents that through this tracker. AUTOINCREMENT gives every new row a version
        // larger than any used before, and table_id records which table a row refers to.
        _db.execSQL("CREATE TEMP TABLE room_table_modification_log(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
        _db.setTransactionSuccessful();
      } finally {
        _db.endTransaction();
      }
      _tracker.c(_db);
      // The statement built by _db.a from this text is kept in aR. It deletes every log row except
      // the one with the highest version for each table_id. For example, rows (1, t0), (2, t0),
      // (3, t1) shrink to (2, t0), (3, t1).
      _tracker.aR = _db.a("DELETE FROM room_table_modification_log WHERE version NOT IN( SELECT MAX(version) FROM room_table_modification_log GROUP BY table_id)");
      // The flag is set last, so it is raised only after every earlier step has succeeded. If any
      // step throws, aQ stays false and the next call performs the whole setup again.
      _tracker.aQ = true;
    }
  }
}
