package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.words.entity.Word;

/**
 * DAO for the en_words table, which has key_flag and word columns.
 */
public final class EnWordDao implements EnWordQueries {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Word> insertionAdapter;

    public EnWordDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<Word>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Word entity) {
                String keyFlag = entity.keyFlag;
                if (keyFlag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, keyFlag);
                }
                String word = entity.word;
                if (word == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, word);
                }
            }

            @Override
            public String createQuery() {
                // A row whose key conflicts replaces the stored row instead of failing the insert.
                return "INSERT OR REPLACE INTO `en_words` (`key_flag`,`word`) VALUES (?,?)";
            }
        };
        // The delete statement is created but not kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM 'en_words'";
            }
        };
    }
}
