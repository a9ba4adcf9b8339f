package app.data.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.words.entity.Word
import com.za.seagull.database.SeagullDatabase
import com.za.seagull.support.SeagullLanguage
import u2bbu2be.u2bcu2bc.u2bbu2bb

class WordRepository(val db: SeagullDatabase, language: SeagullLanguage) {
    /**
     * Each key_flag becomes a key and its word the value; the constructor's language is ignored in
     * favour of this argument.
     */
    fun loadWords(language: SeagullLanguage): u2bbu2bb<String, String> {
        // Used as an expression, this when must cover every SeagullLanguage value, so a new
        // language fails to compile until added.
        val words = when(language){
            SeagullLanguage.ZH -> db.pageDao.loadZhWords()
            SeagullLanguage.CA -> db.userDao.loadCaWords()
            SeagullLanguage.EN -> db.sessionDao.loadEnWords()
        }

        val result = u2bbu2bb<String, String>()
        words.forEach {
            result.put(it.key_flag, it.word)
        }
        return result
    }
}
