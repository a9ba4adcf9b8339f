/*
 * Each access builds a supplier that reads userAgent when it runs
 */
package zendesk.android.settings.internal

import app.settings.UserAgent

val UserAgent.userAgentDefault: suspend () -> String
    get() = { userAgent }
