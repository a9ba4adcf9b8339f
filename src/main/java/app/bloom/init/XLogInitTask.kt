/*
 * Sets up XLog to print every log level both to Android logcat and to files under the xlog app
 * directory, with file names from DailyLogNamer and lines formatted by LogLineFormatter.
 */
package app.bloom.init

import android.util.Log
import app.base.lib.startup.task.BaseInitTask
import app.log.android.AppDirs
import app.log.android.DailyLogNamer
import app.log.android.LogFacade
import app.log.android.LogLineFormatter
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.DefaultFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter

class XLogInitTask : BaseInitTask() {
    override fun run() {
        LogFacade.enabled = false
        val IFileNamer = DailyLogNamer()
        val logLineFormatter = LogLineFormatter()
        val dirPath = AppDirs.getDirPath("xlog")
        try {
            val builder = FilePrinter.Builder(dirPath)
            builder.fileNameGenerator(IFileNamer)
            builder.flattener(DefaultFlattener())
            builder.logFlattener(logLineFormatter)
            val config = builder.build()
            // Every level reaches the printers; LogFacade.enabled decides which calls log at all.
            val settings = LogConfiguration.Builder()
                .logLevel(Log.VERBOSE)
                .enableThreadInfo()
                .enableStackTrace(0)
                .build()
            // enableStackTrace(0) above sets no limit on stack trace depth. AndroidPrinter sends
            // output to logcat, and the file printer writes to dirPath.
            XLog.init(settings, AndroidPrinter(), config)
            LogFacade.error("ZALog", "XLog init")
        } catch (e: Exception) {
            // Any failure in building the printer or in init is printed and swallowed, so startup
            // continues with XLog left uninitialized.
            e.printStackTrace()
        }
    }
}
