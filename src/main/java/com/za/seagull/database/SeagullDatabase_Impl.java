/*
 * Implements SeagullDatabase on Room's SQLite helpers: it builds an open helper whose delegate
 * creates, drops and checks four tables, namely three word tables sharing one key_flag/word shape
 * and a language_version table. Room calls createOpenHelper, and the RoomOpenHelper callback then
 * runs createAllTables on a new file, the validation on open or after migration, and onOpen, which
 * stores the database handle and starts the invalidation tracker over the same four tables.
 * clearAllTables empties them in one transaction. The four DAO accessors each lazily build one
 * DAO, cache it in a volatile field and lock on this database object.
 */
package com.za.seagull.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.data.dao.CaWordDao;
import app.data.dao.EnWordDao;
import app.data.dao.LanguageVersionDao;
import app.data.dao.ModuleDao;
import app.data.dao.PageDao;
import app.data.dao.SettingsDao;
import app.data.dao.WordDao;
import app.data.dao.ZhWordDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeagullDatabase_Impl extends SeagullDatabase {
  // Cache for the ZhWordDao returned by pageDao; stays null until that method's first call.
  public volatile WordDao zhWordDao;

  // Cache for the CaWordDao returned by userDao.
  public volatile ModuleDao caWordDao;

  // Cache for the EnWordDao returned by sessionDao.
  public volatile PageDao enWordDao;

  // Cache for the LanguageVersionDao returned by settingsDao.
  public volatile SettingsDao languageVersionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 1. The first hash string passed after the delegate
    // matches the value written into room_master_table at creation, so a file built by
    // createAllTables passes RoomOpenHelper's identity check on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each word table uses key_flag as its primary key and also gets an explicit index on it.
        // onValidateSchema expects that index by name, so removing it here without changing the
        // expected set makes validation fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zh_words` (`key_flag` TEXT NOT NULL, `word` TEXT NOT NULL, PRIMARY KEY(`key_flag`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_zh_words_key_flag` ON `zh_words` (`key_flag`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ca_words` (`key_flag` TEXT NOT NULL, `word` TEXT NOT NULL, PRIMARY KEY(`key_flag`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ca_words_key_flag` ON `ca_words` (`key_flag`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `en_words` (`key_flag` TEXT NOT NULL, `word` TEXT NOT NULL, PRIMARY KEY(`key_flag`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_en_words_key_flag` ON `en_words` (`key_flag`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `language_version` (`language` TEXT NOT NULL, `dataVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `isCurrent` INTEGER NOT NULL, PRIMARY KEY(`language`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_language_version_language` ON `language_version` (`language`)");
        // Any change to the tables must also change the identity string here and in the
        // constructor arguments together, or opening an existing file fails the identity
        // comparison.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fc6f5a085de38c4bfc4723273af61c3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // None of these tables has foreign keys, so the drop order does not matter. Registered
        // callbacks are told about the destructive migration only after all four tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `zh_words`");
        _db.execSQL("DROP TABLE IF EXISTS `ca_words`");
        _db.execSQL("DROP TABLE IF EXISTS `en_words`");
        _db.execSQL("DROP TABLE IF EXISTS `language_version`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so user callbacks always see the tables already in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised, and both happen before user
        // callbacks, so an onOpen callback can already query and observe the tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // No table here is an FTS table, so there are no sync triggers of its own to remove. The
        // call only clears any triggers that an older schema left behind.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because there are no FTS triggers to recreate after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (1 for
        // key_flag, 0 for non-key columns) and default value (none). TableInfo.read builds the
        // same structure from the live file, and equals compares the two. For example, a file
        // where word is nullable reads back with notNull false and fails the check.
        final HashMap<String, TableInfo.Column> _columnsZhWords = new HashMap<String, TableInfo.Column>(2);
        _columnsZhWords.put("key_flag", new TableInfo.Column("key_flag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZhWords.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZhWords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZhWords = new HashSet<TableInfo.Index>(1);
        _indicesZhWords.add(new TableInfo.Index("index_zh_words_key_flag", false, Arrays.asList("key_flag")));
        final TableInfo _infoZhWords = new TableInfo("zh_words", _columnsZhWords, _foreignKeysZhWords, _indicesZhWords);
        final TableInfo _existingZhWords = TableInfo.read(_db, "zh_words");
        if (!_infoZhWords.equals(_existingZhWords)) {
          // Returns at the first table that does not match, so the tables after it are not
          // checked. The message shows the expected and found descriptions for the one table that
          // failed.
          return new RoomOpenHelper.ValidationResult(false, "zh_words(com.za.seagull.entity.ZHWord).\n"
                  + " Expected:\n" + _infoZhWords + "\n"
                  + " Found:\n" + _existingZhWords);
        }
        final HashMap<String, TableInfo.Column> _columnsCaWords = new HashMap<String, TableInfo.Column>(2);
        _columnsCaWords.put("key_flag", new TableInfo.Column("key_flag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaWords.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCaWords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCaWords = new HashSet<TableInfo.Index>(1);
        _indicesCaWords.add(new TableInfo.Index("index_ca_words_key_flag", false, Arrays.asList("key_flag")));
        final TableInfo _infoCaWords = new TableInfo("ca_words", _columnsCaWords, _foreignKeysCaWords, _indicesCaWords);
        final TableInfo _existingCaWords = TableInfo.read(_db, "ca_words");
        if (!_infoCaWords.equals(_existingCaWords)) {
          return new RoomOpenHelper.ValidationResult(false, "ca_words(com.za.seagull.entity.CAWord).\n"
                  + " Expected:\n" + _infoCaWords + "\n"
                  + " Found:\n" + _existingCaWords);
        }
        final HashMap<String, TableInfo.Column> _columnsEnWords = new HashMap<String, TableInfo.Column>(2);
        _columnsEnWords.put("key_flag", new TableInfo.Column("key_flag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnWords.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnWords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnWords = new HashSet<TableInfo.Index>(1);
        _indicesEnWords.add(new TableInfo.Index("index_en_words_key_flag", false, Arrays.asList("key_flag")));
        final TableInfo _infoEnWords = new TableInfo("en_words", _columnsEnWords, _foreignKeysEnWords, _indicesEnWords);
        final TableInfo _existingEnWords = TableInfo.read(_db, "en_words");
        if (!_infoEnWords.equals(_existingEnWords)) {
          return new RoomOpenHelper.ValidationResult(false, "en_words(com.za.seagull.entity.ENWord).\n"
                  + " Expected:\n" + _infoEnWords + "\n"
                  + " Found:\n" + _existingEnWords);
        }
        // Four columns with only language as the key. isCurrent is stored as INTEGER and must be
        // non-null like the text columns.
        final HashMap<String, TableInfo.Column> _columnsLanguageVersion = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguageVersion.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageVersion.put("dataVersion", new TableInfo.Column("dataVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageVersion.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguageVersion.put("isCurrent", new TableInfo.Column("isCurrent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguageVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguageVersion = new HashSet<TableInfo.Index>(1);
        _indicesLanguageVersion.add(new TableInfo.Index("index_language_version_language", false, Arrays.asList("language")));
        final TableInfo _infoLanguageVersion = new TableInfo("language_version", _columnsLanguageVersion, _foreignKeysLanguageVersion, _indicesLanguageVersion);
        final TableInfo _existingLanguageVersion = TableInfo.read(_db, "language_version");
        if (!_infoLanguageVersion.equals(_existingLanguageVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "language_version(com.za.seagull.entity.LanguageEntity).\n"
                  + " Expected:\n" + _infoLanguageVersion + "\n"
                  + " Found:\n" + _existingLanguageVersion);
        }
        // Reached only when all four live tables equal their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9fc6f5a085de38c4bfc4723273af61c3", "508b462e3a288e0ad62bd8ac85b13dfc");
    // The database file name comes from the Room configuration, and the configured factory builds
    // the helper that drives the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views. Invalidation is tracked
    // only for the four table names listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "zh_words","ca_words","en_words","language_version");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call on the main thread before the writable database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs run in one transaction, so a failure partway leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `zh_words`");
      _db.execSQL("DELETE FROM `ca_words`");
      _db.execSQL("DELETE FROM `en_words`");
      _db.execSQL("DELETE FROM `language_version`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when a DELETE throws. The checkpoint result cursor is
      // closed at once because only its side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If an outer transaction is still open after
      // endTransaction, the space is not reclaimed on this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PageDao sessionDao() {
    // Double-checked locking: the volatile field lets the unlocked read see only a fully built
    // instance, and the lock ensures one EnWordDao per database.
    if (enWordDao != null) {
      return enWordDao;
    } else {
      synchronized(this) {
        if(enWordDao == null) {
          enWordDao = new EnWordDao(this);
        }
        return enWordDao;
      }
    }
  }

  @Override
  public WordDao pageDao() {
    // Same lazy pattern; at most one ZhWordDao is created and it is kept in zhWordDao.
    if (zhWordDao != null) {
      return zhWordDao;
    } else {
      synchronized(this) {
        if(zhWordDao == null) {
          zhWordDao = new ZhWordDao(this);
        }
        return zhWordDao;
      }
    }
  }

  @Override
  public ModuleDao userDao() {
    // Same lazy pattern; at most one CaWordDao is created and it is kept in caWordDao.
    if (caWordDao != null) {
      return caWordDao;
    } else {
      synchronized(this) {
        if(caWordDao == null) {
          caWordDao = new CaWordDao(this);
        }
        return caWordDao;
      }
    }
  }

  @Override
  public SettingsDao settingsDao() {
    // Same lazy pattern: the first call builds the LanguageVersionDao while holding the lock on
    // this database object, which the other accessors also lock on. Later calls return the cached
    // instance without taking the lock.
    if (languageVersionDao != null) {
      return languageVersionDao;
    } else {
      synchronized(this) {
        if(languageVersionDao == null) {
          languageVersionDao = new LanguageVersionDao(this);
        }
        return languageVersionDao;
      }
    }
  }
}
