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
 * The en_words table.
 */
@Dao
interface PageDao {
    @Query("SELECT * FROM en_words")
    fun loadEnWords(): List<Word>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWords(words: List<Word>)
}
