/*
 * Sends true to SeagullManager.updateTimer, and skips the send when the timer is null.
 */
package com.za.seagull

internal suspend fun sendUpdate(){
    SeagullManager.updateTimer?.send(true)
}
