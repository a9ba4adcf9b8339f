/*
 * Loads translation data bundled in the app assets for one language by reading the asset named
 * after the language flag plus ".json", unescaping newlines and parsing it as JSON. The "data"
 * object's version and contentMap go into I18nData tagged "from_as". A missing "data" object or
 * any thrown error gives null.
 */
package com.za.seagull

import android.content.Context
import com.za.seagull.support.SeagullLanguage
import java.io.BufferedReader
import java.io.InputStreamReader
import app.json.model.JsonMap

internal suspend fun initFromAssets(context: Context, language: SeagullLanguage): SeagullManager.I18nData?{
    try {
        val inputStream = context.applicationContext.assets.open(language.flag() + ".json")
        val inputStreamReader = InputStreamReader(inputStream)
        val bufferedReader = BufferedReader(inputStreamReader)
        // use closes the reader chain and with it the asset stream.
        val text = bufferedReader.use { it.readText() }
        val json = JsonMap(
            SeagullManager.unescapeNewlines(text)
        )
        val obj = json.optJSONObject("data") ?: return null
        var version = obj.optString("version", "")
        // A literal "null" version string becomes an empty version.
        version = if (version == "null") "" else version
        val contentMap = obj.optJSONObject("contentMap")
        val assetsData = SeagullManager.I18nData(
            version,
            contentMap,
            "from_as"
        )
        return assetsData
    } catch (throwable: Throwable) {
    }
    return null
}
