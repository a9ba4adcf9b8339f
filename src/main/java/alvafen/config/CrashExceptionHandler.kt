package alvafen.config

import android.util.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ufe76ufe76.u1d35u1d35.u2bbu674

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
        // launch returns at once, so the chained handler runs without waiting for this log.
        GlobalScope.launch(u2bbu674.ʽʽ) {
            Log.e(tag, Log.getStackTraceString(e))
        }
    }
}
