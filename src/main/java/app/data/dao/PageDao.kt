package app.data.dao

import androidx.room.Dao

/**
 * Declares no queries; the word lookups run through other DAOs on the database.
 */
@Dao
interface PageDao {
}
