/*
 * Provides one lazily built FirebaseAnalytics handle, created from ZAAnalytics.mContext on first
 * read, so ZAAnalytics.init must run before it; also cuts strings to a maximum length.
 */
package com.minofen.analytics

import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.LazyThreadSafetyMode

class AnalyticImpl private constructor() {
    private val mFirebaseAnalytics: FirebaseAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FirebaseAnalytics.getInstance(ZAAnalytics.instance.mContext)
    }

    val firebaseAnalytics: FirebaseAnalytics
        get() = mFirebaseAnalytics

    /**
     * A 30-character string with length 24 keeps its first 24 characters; empty or shorter strings
     * return unchanged.
     */
    fun truncateString(str: String, length: Int): String {
        var str = str
        if (!TextUtils.isEmpty(str)) {
            if (str.length > length) {
                str = str.substring(0, length)
            }
        }
        return str
    }

    companion object {
        val instance: AnalyticImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AnalyticImpl()
        }
    }
}
