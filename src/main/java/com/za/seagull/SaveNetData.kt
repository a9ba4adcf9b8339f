/*
 * Stores network-fetched translation data for a language through SeagullManager.updateDatabase.
 */
package com.za.seagull

import com.za.seagull.support.SeagullLanguage

internal fun saveNetData(
    language: SeagullLanguage,
    netData: SeagullManager.I18nData
) {
    SeagullManager.updateDatabase(language, netData)
}
