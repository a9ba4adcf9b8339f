package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.words.entity.LanguageVersion

/**
 * Reads and writes the language_version rows: each language's data and app versions and which
 * language is current.
 */
@Dao
interface SettingsDao {
    @Query("SELECT * FROM language_version WHERE language = :language")
    fun getVersion(language: String): LanguageVersion?

    @Query("SELECT * FROM language_version WHERE isCurrent = 1 LIMIT 1")
    fun getCurrentLanguage(): LanguageVersion?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(version: LanguageVersion)

    /** Makes [language] the only current row; an empty flag clears them all. */
    fun updateCurrent(language: String)
}
