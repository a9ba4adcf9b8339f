package app.words.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "language_version", indices = [Index(value = ["language"])])
class LanguageVersion (
    @PrimaryKey val language: String,
    val dataVersion: String,
    val appVersion: String,

    utilization: Boolean
) {
    /**
     * utilization is not stored; only this derived flag survives construction.
     */
    val active = utilization == true
}
