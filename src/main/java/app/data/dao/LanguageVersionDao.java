package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.words.entity.LanguageVersion;

/**
 * DAO for language_version rows, which hold a language, its data and app versions, and a current
 * flag.
 */
public final class LanguageVersionDao implements LanguageVersionQueries {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<LanguageVersion> insertionAdapter;
    public final SharedSQLiteStatement clearCurrentStatement;

    public LanguageVersionDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<LanguageVersion>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LanguageVersion entity) {
                // Indices 1 to 4 follow the column order in createQuery. Absent strings bind as
                // NULL because bindString does not accept null.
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
                // The boolean is stored as 1 or 0.
                statement.bindLong(4, (long) (entity.isCurrent ? 1 : 0));
            }

            @Override
            public String createQuery() {
                // A row whose key conflicts replaces the stored row instead of failing the insert.
                return "INSERT OR REPLACE INTO `language_version` (`language`,`dataVersion`,`appVersion`,`isCurrent`) VALUES (?,?,?,?)";
            }
        };
        clearCurrentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Clears isCurrent on every row except the bound language. Binding "zh" resets en
                // and leaves zh as it was.
                return "UPDATE language_version SET isCurrent='0' WHERE language != ?";
            }
        };
    }
}
