/*
 * Keeps a key-to-string translation table as a JSONObject, set by the SeagullManager forceInit
 * callback and read while holding a lock on the singleton. registerI18nListener must deliver a
 * table before any lookup.
 */
package com.minofen.bloom.component.i18n

import com.za.seagull.SeagullManager
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class ZAI18nManager private constructor() {
    private lateinit var mI18n: JSONObject

    fun getStringByKey(key: String): String {
        synchronized(this) {
            // A missing key yields an empty string, but before any table has arrived the lateinit
            // field throws instead.
            return mI18n.optString(key)
        }
    }

    fun registerI18nListener() {
        val seagullManager = SeagullManager.instance

        seagullManager.forceInit {
            mI18n = it
        }
    }

    companion object {
        val instance: ZAI18nManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ZAI18nManager() }
    }

}
