/*
 * Holds crash settings; log directory and report URL default to null.
 */
package alvafen.config

class CrashConfig(
    val appName: String, val appVersion: String, val buildTime: String,
    val buildType: String, val enabled: Boolean, val logDirectory: String? = null,
    val reportUrl: String? = null
)
