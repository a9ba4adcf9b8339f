/*
 * Delegates database initialization for the given context to SeagullManager.
 */
package com.za.seagull

import android.content.Context

internal fun initDatabaseTask(context: Context) {
    SeagullManager.initDatabase(context)
}
