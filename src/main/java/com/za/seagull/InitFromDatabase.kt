/*
 * Builds I18nData tagged "from_db" from the words the DAO loads for the language, taking the
 * stored dataVersion as version or an empty string when none is stored. Any thrown error gives
 * null.
 */
package com.za.seagull

import app.words.entity.LanguageVersion
import com.za.seagull.support.SeagullLanguage

internal suspend fun initFromDatabase(
    language: SeagullLanguage
): SeagullManager.I18nData? {
    try {
        val words =
            SeagullManager.wordDao.loadWords(language)
        val languageVersion: LanguageVersion? =
            SeagullManager.getLanguageVersion(language)
        val dbData = SeagullManager.I18nData(
            languageVersion?.dataVersion ?: "",
            words,
            "from_db"
        )
        return dbData
    } catch (throwable: Throwable) {
    }
    return null
}
