/*
 * Refreshes the current language's stored data through initFromSeagull without notifying
 * listeners, and does nothing when no data is stored.
 */
package com.za.seagull

// 更新 I18n 数据
suspend fun notifyAndUpdateI18n() {
    val manager = SeagullManager
    val language = manager.currentLanguage
    SeagullManager.i18nDataMap[language.flag()]?.let { data ->
        initFromSeagull(language, data, updateNotify = false)
    }
}
