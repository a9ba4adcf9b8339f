package com.minofen.bloom.module.test

import android.util.Log

/**
 * Writes this text to the debug log under [tag].
 */
fun String.logD(tag: String) {
    Log.d(tag, this)
}
