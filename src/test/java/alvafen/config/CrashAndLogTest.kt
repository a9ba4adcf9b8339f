/*
 * Checks two things under Robolectric. The crash handler writes a report file to the external
 * crash dir, then passes the exception to the default handler that was installed before it. Native
 * and Dart log calls end up as formatted records in the day's XLog file.
 */
package alvafen.config

import app.bloom.init.XLogInitTask
import app.bridge.plugins.LogPlugin
import app.log.android.AppDirs
import app.log.android.LogFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashAndLogTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun uncaughtExceptionLeavesACrashFileThenRunsTheDefaultHandler() {
        CrashManager.shared.mContext = app
        CrashManager.shared.mConfig = CrashConfig("invest", "2.0.13", "", "release", true)
        var handedOver: Throwable? = null
        // Set before CrashExceptionHandler is built; the last assertion expects the same exception
        // to arrive here after the report is written.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOver = e }
        val handler = CrashExceptionHandler()

        val crash = IllegalStateException("boom")
        handler.uncaughtException(Thread.currentThread(), crash)

        // single() fails unless exactly one report file was written.
        val report = app.getExternalFilesDir("crash")!!.listFiles()!!.single().readText()
        assertTrue(report, report.startsWith("ZA App invest crashed!"))
        // The first CrashConfig argument appears in the header, the second as AppVersion and the
        // fourth as BuildType, one per line.
        assertTrue(report, report.contains("AppVersion:2.0.13\n") && report.contains("BuildType:release\n"))
        assertTrue(report, report.contains("java.lang.IllegalStateException: boom"))
        assertEquals(crash, handedOver)
    }

    @Test
    fun logLinesLandInTodaysXLogFile() {
        unnamed.appContext = app
        XLogInitTask().run()
        LogFacade.error("Pay", "order failed")
        // An info line; the assertions below expect it to be absent while the error line is kept.
        LogFacade.info("Pay", "not while LogFacade is off")
        val engine = io.flutter.embedding.engine.FlutterEngine(app)
        engine.plugins.add(LogPlugin)
        // Dart reaches the same log through LogPlugin's ZALog channel, and the call answers true.
        assertEquals(true, engine.dartExecutor.dartCall("com.minofen.invest/ZALog", "error", mapOf("tag" to "Dart", "msg" to "page crashed")).value)

        // The file name is the current date as yyyy-MM-dd plus .log, appended to the xlog dir
        // path.
        val file = File(AppDirs.getDirPath("xlog") + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".log")
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s until the Dart line is in the file, so a delayed write
        // does not fail the test.
        while (!(file.exists() && file.readText().contains("page crashed")) && System.currentTimeMillis() < end) Thread.sleep(20)
        val text = file.readText()
        // one formatted record (its message carries XLog's thread and stack lines); info stays out
        assertEquals(1, Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d\.\d{3}\|E\|Pay\|""").findAll(text).count())
        assertTrue(text, text.contains("order failed") && !text.contains("not while"))
        assertTrue(text, Regex("""\|E\|Dart\|[\s\S]*page crashed""").containsMatchIn(text))
    }
}
