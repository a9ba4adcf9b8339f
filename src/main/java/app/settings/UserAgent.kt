/*
 * Computes, once at construction, a language tag from the locale and a user-agent string that
 * joins the version name and OS version.
 */
package app.settings

import java.util.Locale

class UserAgent(
    locale: Locale = Locale.getDefault(),
    val versionName: String,
    osVersion: String
) {
    val localeTag = locale.toLanguageTag()
    val userAgent = StringBuilder("Zendesk-SDK/")
        .append(versionName)
        .append(' ')
        .append("Android/")
        .append(osVersion)
        .append(' ')
        .append("Variant/Zendesk").toString()
}
