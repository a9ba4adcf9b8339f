/*
 * Moves words between JSON objects and the database, choosing the DAO from db by language. Loading
 * turns each row into a JSON entry from keyFlag to word. Saving turns each JSON key and its string
 * value into a Word and passes the whole list to that DAO's insert.
 */
package app.data.dao

import app.words.entity.Word
import com.za.seagull.database.SeagullDatabase
import com.za.seagull.support.SeagullLanguage
import org.json.JSONObject

class WordRepository internal constructor(internal val db: SeagullDatabase, language: SeagullLanguage) {
    fun loadWords(language: SeagullLanguage): JSONObject {
        val words = when(language){
            SeagullLanguage.ZH -> db.pageDao().loadZhWords()
            SeagullLanguage.CA -> db.userDao().loadCaWords()
            SeagullLanguage.EN -> db.sessionDao().loadEnWords()
        }

        val result = JSONObject()
        words.forEach {
            // If two rows share a keyFlag, the later row's word overwrites the earlier one.
            result.put(it.keyFlag, it.word)
        }
        return result
    }

    /** Stores every key of [data] as a word of [language], replacing stored words with the same key. */
    fun insertWords(data: JSONObject, language: SeagullLanguage) {
        val words = data.keys().asSequence().map { Word(it, data.optString(it)) }.toList()
        when (language) {
            SeagullLanguage.ZH -> db.pageDao().insertWords(words)
            SeagullLanguage.CA -> db.userDao().insertWords(words)
            SeagullLanguage.EN -> db.sessionDao().insertWords(words)
        }
    }
}
