package com.za.seagull

import kotlinx.coroutines.delay

suspend fun runUpdateTimer()
{
    // With no timer set, no refresh ever runs.
    val ticker = SeagullManager.updateTimer ?: return

    // Each tick waits the configured interval (in minutes) and then refreshes.
    for (tick in ticker)
    {
        // An interval of 5 gives 300000 ms.
        delay((SeagullManager.updateInterval * 1000 * 60).toLong())

        logd("updateTimer running ${System.currentTimeMillis()}")

        updateAndNotifyI18n()
    }
}
