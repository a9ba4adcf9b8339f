/*
 * Each access builds a supplier that reads versionName when it runs
 */
package zendesk.android.settings.internal

import app.settings.UserAgent

val UserAgent.version: suspend () -> String
    get() = { versionName }
