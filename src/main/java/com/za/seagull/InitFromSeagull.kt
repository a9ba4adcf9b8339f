/*
 * Fetches network data for a language newer than the given data version, then saves and merges it
 * into memory in concurrent child coroutines.
 */
package com.za.seagull

import com.za.seagull.SeagullManager.I18nData
import com.za.seagull.support.SeagullLanguage

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

// i18n 初始化方法
suspend fun initFromSeagull(
    language: SeagullLanguage, data: I18nData, updateNotify: Boolean = true
) {
    // The supervisor scope keeps a failure in saving or merging from cancelling the other
    // children.
    supervisorScope {
        val netWorkResult = initFromNetwork(language, data.dataVersion)
        launch {
            netWorkResult?.let { saveNetData(language, it) }
        }

        launch {
            //合并success data
            mergeNetData(data, netWorkResult, language, updateNotify)
        }
        launch {
            logd("initFromSeagull $language completed")
        }
    }
}
