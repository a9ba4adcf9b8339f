/*
 * Forwards calls to three native functions in the "bloom" library, which loads once when the
 * object is first used, passing each the application context.
 */
package com.minofen.bloom.component.utils

import android.content.Context
import com.minofen.bloom.module.start.InvestApplication

object JNIUtil {
    // Implemented in the native "bloom" library
    private external fun checkSignature(context: Context): Boolean
    private external fun method01(context: Context): String
    private external fun method02(context: Context): Boolean

    init {
        System.loadLibrary("bloom")
    }

    /**
     * A getter rather than a stored value, so the context is looked up from InvestApplication on
     * every call.
     */
    private val context: Context
        get() = InvestApplication.getInstance().applicationContext

    fun checkSignature(): Boolean {
        return checkSignature(context)
    }

    fun method001(): String {
        return method01(context)
    }

    fun method002(): Boolean {
        return method02(context)
    }
}
