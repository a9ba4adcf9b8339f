package alvafen.config

/**
 * Settings for the crash module. CrashExceptionHandler reads enabled when it is constructed.
 */
class CrashConfig(
    val appName: String, val appVersion: String, val logDirectory: String,
    val reportUrl: String, val enabled: Boolean
)
