/*
 * Loops forever: it waits ReportConfig.timeoutMillis, then invokes configProvider if set; the
 * reporter read at the top is discarded.
 */
package com.minofen.statistic

import app.statistic.ReportConfig
import app.statistic.ReportManager
import kotlinx.coroutines.delay

suspend fun startTimer() {
    while (true) {
        ReportManager.instance.reporter
        delay(ReportConfig.timeoutMillis)
        val onTimeout = ReportConfig.configProvider
        if (onTimeout != null) {
            onTimeout()
        }
    }
}
