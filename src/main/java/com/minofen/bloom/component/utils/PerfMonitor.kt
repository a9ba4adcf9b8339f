/*
 * Times named code sections: start records the uptime under a message, and stop removes it and
 * logs the elapsed milliseconds at a level chosen by duration. Both do nothing while DEBUG is
 * false.
 */
package com.minofen.bloom.component.utils

import android.os.SystemClock
import android.text.TextUtils
import app.log.android.LogFacade
import java.util.concurrent.ConcurrentHashMap

object PerfMonitor {
    /**
     * While this is false, start and stop are no-ops and map stays empty.
     */
    private val DEBUG = false
    private val tag = PerfMonitor::class.java.simpleName
    private val map: ConcurrentHashMap<String, Long> = ConcurrentHashMap<String, Long>()

    private fun now(): Long {
        return SystemClock.uptimeMillis()
    }

    private fun printLog(tag: String, msg: String, interval: Long) {
        val message = if (TextUtils.isEmpty(msg)) "Empty Message" else msg
        // Over 500 ms logs as an error (debug only), 101 to 500 ms as a warning, and the rest as
        // info; for example, 250 ms logs a warning.
        if (interval > 500) {
            LogFacade.errorDebugOnly(tag, "Msg:$message--${interval}ms")
        } else if (interval > 100) {
            LogFacade.warn(tag, "Msg:$message--${interval}ms")
        } else {
            LogFacade.info(tag, "Msg:$message--${interval}ms")
        }
    }

    fun start(msg: String) {
        if (DEBUG) {
            // Reusing a message overwrites the earlier start, so overlapping sections need
            // distinct messages.
            map[msg] = now()
            LogFacade.verbose(tag, "Msg:$msg")
        }
    }

    fun stop(msg: String) {
        if (DEBUG) {
            // A stop with no matching start, or a second stop, returns silently.
            val start = map.remove(msg) ?: return
            val length = now() - start
            printLog(tag, msg, length)
        }
    }
}
