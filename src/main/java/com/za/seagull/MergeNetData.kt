/*
 * Overlays network translations on the local base data and stores the result under the language
 * flag, then hands it to listeners when it belongs to the current language.
 */
package com.za.seagull

import com.za.seagull.SeagullManager.I18nData
import com.za.seagull.support.SeagullLanguage

import app.json.model.JsonMap

// 更新逻辑：以本地为基底，网络数据为覆盖，合并后更新内存数据
internal suspend fun mergeNetData(
    baseData: I18nData,
    netData: I18nData?,
    language: SeagullLanguage,
    updateNotify: Boolean
) {
    val manager = SeagullManager
    //将新获得的i18n数据和当前data进行合并
    var data = baseData
    // A null or empty network map leaves the base data as it is.
    if (netData?.data != null && (netData.data?.length() ?: 0) != 0) {
        logd("mergeData baseData: ${data.data?.length()}, netData: ${netData.data?.length()}")
        // 网络数据覆盖本地基底，得到最终合并数据
        val merged = JsonMap()
        data.data?.keys()?.forEach { key ->
            merged.put(key, data.data!!.get(key))
        }
        // Network entries are put after base entries, so when both hold the same key, such as
        // "title", the network value wins.
        netData.data?.keys()?.forEach { key ->
            merged.put(key, netData.data!!.get(key))
        }
        data= I18nData(netData.dataVersion, merged, "from_nt")
    }
    //update map
    data?.apply {
        // An empty result is neither stored nor passed to listeners.
        if ((this.data?.length() ?: 0) > 0){
            val json=this.data
            SeagullManager.rwLock.writeLock().lock()
            SeagullManager.i18nDataMap[language.flag()] = this
            SeagullManager.rwLock.writeLock().unlock()
            // 当前语言且需要通知时，通知监听器
            if (language == manager.currentLanguage && updateNotify) {
                // Listeners receive the whole merged JSON map.
                manager.notifyListeners(json!!)
                logd("updateData $language completed, total: ${json?.length()}")
            }
        }
    }
}
