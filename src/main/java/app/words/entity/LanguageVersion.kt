/*
 * One Room row per language, keyed by language, holding its data and app versions and a current
 * flag.
 */
package app.words.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "language_version", indices = [Index(value = ["language"])])
class LanguageVersion (
    @PrimaryKey @JvmField val language: String,
    @JvmField val dataVersion: String,
    @JvmField val appVersion: String,
    @JvmField val isCurrent: Boolean
)
