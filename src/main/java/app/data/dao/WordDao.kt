/*
 * Room declares the queries here and generates their code: one reads every row as a Word, the
 * other saves a list, replacing conflicting rows.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.words.entity.Word

/**
 * The zh_words table.
 */
@Dao
interface WordDao {
    @Query("SELECT * FROM zh_words")
    fun loadZhWords(): List<Word>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWords(words: List<Word>)
}
