/*
 * Stores language entries, each with a data version, an app version and an isCurrent flag, and
 * tracks which language is current. The constructor creates one insertion adapter and two shared
 * update statements, all reused on every call. getVersion and getCurrentLanguage both read through
 * queryOne, which maps the first matching row or returns null. updateCurrent runs both update
 * statements inside one transaction, so the flag changes as a unit.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.words.entity.LanguageVersion;

public final class LanguageVersionDao implements SettingsDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<LanguageVersion> insertionAdapter;
    public final SharedSQLiteStatement clearCurrentStatement;
    public final SharedSQLiteStatement setCurrentStatement;

    public LanguageVersionDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<LanguageVersion>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LanguageVersion entity) {
                String language = entity.language;
                if (language == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, language);
                }
                String dataVersion = entity.dataVersion;
                if (dataVersion == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, dataVersion);
                }
                String appVersion = entity.appVersion;
                if (appVersion == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, appVersion);
                }
                // The boolean is stored as the integer 1 or 0; queryOne turns it back into a
                // boolean with != 0.
                statement.bindLong(4, (long) (entity.isCurrent ? 1 : 0));
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `language_version` (`language`,`dataVersion`,`appVersion`,`isCurrent`) VALUES (?,?,?,?)";
            }
        };
        // Clears the flag on rows of every other language; a row whose language is NULL is not
        // matched, since NULL != ? is not true in SQL.
        clearCurrentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE language_version SET isCurrent='0' WHERE language != ?";
            }
        };
        // Sets the flag on every row whose language equals the bound value.
        setCurrentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE language_version SET isCurrent = 1 WHERE language = ?";
            }
        };
    }

    /**
     * Finds a row by exact language match and maps only the first one if several rows match.
     */
    @Override
    public LanguageVersion getVersion(String language) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM language_version WHERE language = ?", 1);
        statement.bindString(1, language);
        return queryOne(statement);
    }

    /**
     * Because of LIMIT 1, when several rows carry the flag only one is returned; when none does,
     * the result is null.
     */
    @Override
    public LanguageVersion getCurrentLanguage() {
        return queryOne(RoomSQLiteQuery.acquire("SELECT * FROM language_version WHERE isCurrent = 1 LIMIT 1", 0));
    }

    /**
     * Consumes the given query: it is released in finally once the cursor is open, so callers must
     * not reuse it. Columns are found by name, so their order in the table does not matter.
     */
    private LanguageVersion queryOne(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // moveToFirst returns false when nothing matched, and the caller then gets null
            // instead of an object.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new LanguageVersion(
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "language")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "dataVersion")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "appVersion")),
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isCurrent")) != 0);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Writes a single row in its own transaction; because of INSERT OR REPLACE, a row that clashes
     * on a key is overwritten.
     */
    @Override
    public void insert(LanguageVersion version) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(version);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Example: with rows en (current) and zh, updateCurrent("zh") sets en to 0 and zh to 1. If no
     * row has the given language, the clear still runs and no row stays current. Both updates
     * commit together or not at all.
     */
    @Override
    public void updateCurrent(String language) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            for (SharedSQLiteStatement shared : new SharedSQLiteStatement[] {clearCurrentStatement, setCurrentStatement}) {
                // The shared statement is reused across calls, so each acquire is paired with
                // release in finally, even when the update throws.
                final SupportSQLiteStatement statement = shared.acquire();
                statement.bindString(1, language);
                try {
                    statement.executeUpdateDelete();
                } finally {
                    shared.release(statement);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
