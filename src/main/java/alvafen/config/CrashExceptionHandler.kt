package alvafen.config

import com.minofen.crash.CrashLogWriter

class CrashExceptionHandler : Thread.UncaughtExceptionHandler {

    private val tag: String = CrashManager.tag

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    init {
        // Reading the config fails fast when the crash module has not been configured
        val enabled = CrashManager.shared.mConfig.enabled
        // Captured at construction, so this must be built before it is installed as the default.
        // Otherwise it would capture and call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        handleException(e)
        // With no earlier handler, the stack trace is printed instead.
        defaultHandler?.uncaughtException(thread, e) ?: e.printStackTrace()
    }

    private fun handleException(e: Throwable) {
        // Written before the chained handler runs, which may end the process.
        CrashLogWriter(tag, e).write()
    }
}
