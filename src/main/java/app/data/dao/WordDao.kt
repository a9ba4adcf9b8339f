package app.data.dao

import androidx.room.Dao

/**
 * Declares no queries, so no word lookup is routed through this DAO.
 */
@Dao
interface WordDao {
}
