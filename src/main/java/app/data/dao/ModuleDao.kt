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
 * The ca_words table.
 */
@Dao
interface ModuleDao {
    @Query("SELECT * FROM ca_words")
    fun loadCaWords(): List<Word>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWords(words: List<Word>)
}
