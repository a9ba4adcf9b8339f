/*
 * Chooses where a language's I18n data comes from: assets when the recorded app version is older
 * than the current one, otherwise the database, falling back to assets when that yields no
 * entries.
 */
package com.za.seagull

import android.content.Context
import com.za.seagull.support.SeagullLanguage

internal suspend fun loadLanguageData(context: Context, language: SeagullLanguage): SeagullManager.I18nData? {
    // 获取当前app版本记录
    val current = SeagullManager.getLanguageVersion(language)
    // Without a stored record, [-1] ranks below any current version, so assets are used.
    val appVersion = current?.appVersion?.let { versionParts(it) } ?: listOf(-1)
    val result = if (compareVersions(appVersion, versionParts(SeagullManager.appVersionCode)) < 0) {
        // app本地版本更新，则从asset中直接获取I18n信息
        initFromAssets(context, language)
    } else {
        // app版本未更新，从数据库获取，数据为空时再从asset获取
        val dbData = initFromDatabase(language)
        if ((dbData?.data?.length() ?: 0) <= 0) {
            initFromAssets(context, language)
        } else {
            dbData
        }
    }
    return result
}

// Version names such as 4.7.8 are compared part by part as numbers.
private fun versionParts(version: String): List<Int> = version.split('.').map { it.trim().toIntOrNull() ?: 0 }

private fun compareVersions(a: List<Int>, b: List<Int>): Int {
    for (i in 0 until maxOf(a.size, b.size)) {
        // Missing parts count as 0; e.g. 4.7.8 against 4.10 stops at 7 < 10.
        val c = (a.getOrElse(i) { 0 }).compareTo(b.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return 0
}
