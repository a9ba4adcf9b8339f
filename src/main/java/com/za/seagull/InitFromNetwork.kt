/*
 * Fetches translation data for a language over HTTP from the URL that SeagullManager builds from
 * the language and the requested data version. A successful response's "data" object becomes
 * I18nData tagged "from_nt", and the requested version fills in when the response gives no
 * version. An unsuccessful response, a missing "data" object or any thrown error gives null.
 */
package com.za.seagull

import com.za.seagull.support.SeagullLanguage
import okhttp3.OkHttpClient
import okhttp3.Request
import app.json.model.JsonMap

internal suspend fun initFromNetwork(
    language: SeagullLanguage,
    dataVersion: String?
): SeagullManager.I18nData?{
    try {
        val httpClient = OkHttpClient.Builder().build()
        val request = Request.Builder()
            .url(
                SeagullManager.buildI18nUrl(language, dataVersion)
            )
            .build()
        // execute runs the call synchronously and blocks the calling thread until the response
        // arrives.
        val response = httpClient.newCall(request).execute()
        if (response.isSuccessful) {
            val json = JsonMap(
                SeagullManager.unescapeNewlines(response.body?.string()) ?: ""
            )
            val obj = json.optJSONObject("data") ?: return null
            var version = obj.optString("version", dataVersion ?: "")
            // A literal "null" version falls back to the requested one
            version = if (version == "null") dataVersion ?: "" else version
            val contentMap = obj.optJSONObject("contentMap")
            val netData = SeagullManager.I18nData(
                version,
                contentMap,
                "from_nt"
            )
            return netData
        }
        response.close()
    } catch (throwable: Throwable) {
    }
    return null
}
