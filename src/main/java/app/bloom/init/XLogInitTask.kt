package app.bloom.init

import android.util.Log
import app.base.lib.startup.task.BaseInitTask
import app.log.android.AppDirs
import app.log.android.DailyLogNamer
import app.log.android.LogFacade
import app.log.android.LogLineFormatter
import app.log.core.XLog
import app.log.core.model.LogConfigBuilder
import app.log.core.printer.AndroidPrinter
import app.log.core.printer.config.builder.ConfigBuilder
import app.log.core.printer.config.flattener.Flattener

class XLogInitTask : BaseInitTask() {
    override fun run() {
        // LogFacade is switched off before XLog is set up here.
        LogFacade.enabled = false
        val IFileNamer = DailyLogNamer()
        val logLineFormatter = LogLineFormatter()
        val dirPath = AppDirs.getDirPath("xlog")
        // Any exception from building the config or from XLog.init is printed and swallowed, so
        // startup continues without XLog.
        try {
            val builder = ConfigBuilder(dirPath)
            builder.setFileNamer(IFileNamer)
            builder.setFlattener(Flattener())
            builder.setFormatter(logLineFormatter)
            val config = builder.build()
            // Log.ASSERT is the highest android.util.Log priority (7).
            val settings = LogConfigBuilder()
                .setLogLevel(Log.ASSERT)
                .withThreadInfo(true)
                .withStackTrace(true)
                .build()
            XLog.init(settings, AndroidPrinter(), config)
            LogFacade.error("ZALog", "XLog init")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
