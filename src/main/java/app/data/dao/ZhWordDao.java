package app.data.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.words.entity.Word;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the zh_words table, which has key_flag and word columns.
 */
public final class ZhWordDao implements WordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Word> insertionAdapter;

    public ZhWordDao(RoomDatabase database) {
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
                return "INSERT OR REPLACE INTO `zh_words` (`key_flag`,`word`) VALUES (?,?)";
            }
        };
        // The delete statement is created but not kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM 'zh_words'";
            }
        };
    }

    @Override
    public void insertWords(List<Word> words) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(words);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Word> loadZhWords() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM zh_words", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int keyFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key_flag");
            final int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            final List<Word> result = new ArrayList<Word>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new Word(cursor.getString(keyFlagIndex), cursor.getString(wordIndex)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
