/*
 * Starts three coroutines that do not wait for one another: one caches non-empty data in the
 * shared map under the write lock and notifies listeners if this is the current language, one
 * writes to the database, and one passes the data to initFromSeagull.
 */
package com.za.seagull

import android.content.Context
import com.za.seagull.support.SeagullLanguage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.notifyLanguageData(baseData: SeagullManager.I18nData?, language: SeagullLanguage, context: Context, notifyUpdate: Boolean) {
    launch {
        (baseData?.data?.length() ?: 0).takeIf { it > 0 }?.let {
            SeagullManager.rwLock.writeLock().lock()
            SeagullManager.i18nDataMap[language.flag()] = baseData!!
            SeagullManager.rwLock.writeLock().unlock()
            if (language == SeagullManager.currentLanguage) {
                SeagullManager.notifyListeners(baseData?.data!!)
            }
        }
    }
    launch {
        SeagullManager.updateDatabase(language, baseData)
    }
    launch {
        baseData?.let { initFromSeagull(language, it, notifyUpdate) }
    }
}
