package app.data.dao

import androidx.room.Dao

/**
 * Declares no queries, so nothing can read or write settings through it.
 */
@Dao
interface SettingsDao {

}
