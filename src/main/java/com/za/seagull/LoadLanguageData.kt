package com.za.seagull

import android.content.Context
import com.za.seagull.support.SeagullLanguage

internal suspend fun loadLanguageData(context: Context, language: SeagullLanguage): SeagullManager.I18nData? {
    // 获取当前app版本记录
    val current = SeagullManager.getLanguageVersion(language)
    // No stored record gives -1, which is below any non-negative version code, so assets are read.
    val appVersion = current?.appVersion?.toInt() ?: -1
    val result = if (appVersion < SeagullManager.appVersionCode.toInt()) {
        // app本地版本更新，则从asset中直接获取I18n信息
        SeagullManager.initFromAssets(context, language)
    } else {
        // app版本未更新，从数据库获取，数据为空时再从asset获取
        val dbData = SeagullManager.initFromDatabase(language)
        // A missing record or empty data falls back to assets.
        if ((dbData?.data?.length() ?: 0) <= 0) {
            SeagullManager.initFromAssets(context, language)
        } else {
            dbData
        }
    }
    return result
}
