package com.za.seagull

import android.util.Log
import debug.flags.DebugFlags

/** Seagull's own log lines, written only when init was given enableDebug. */
internal fun i18nLog(message: String) {
    if (DebugFlags.enabled) {
        Log.d("Seagull", message)
    }
}

internal fun logd(message: String) = i18nLog(message)
