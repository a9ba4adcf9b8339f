/*
 * Tests ReportManager against a MockWebServer. P0 reports are posted at once to
 * saveChannelMessage. Lower levels are sealed into .zae files under ERROR_FILE_PATH, which a
 * TimerTick sends as one batch to saveChannelMessageList. A file stays until the batch answer
 * carries code ST0000. The work runs off the test thread, so the test blocks on takeRequest or
 * polls the report directory.
 */
package app.statistic

import com.minofen.statistic.ConfigConstant
import com.minofen.statistic.ErrorMsgManager
import com.minofen.statistic.TimerTick
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportManagerTest {
    /**
     * Polls the check every 20 ms for up to 10 s, and fails with the description if the time runs
     * out.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * Wraps the value in the server's reply envelope, where success is true only for code ST0000.
     * For example, SY9999 gives success false.
     */
    private fun answer(code: String, value: String) = MockResponse().setBody(
        """{"code":"$code","msg":"","serverTime":"","sysRespSystem":"","sysRespDate":"","sysTransDate":"","sysTransTime":"","value":$value,"success":${code == "ST0000"}}"""
    )

    /**
     * A missing directory lists as null, and that counts as no stored reports.
     */
    private fun storedReports() = File(ConfigConstant.ERROR_FILE_PATH).listFiles { f -> f.name.endsWith(".zae") }?.toList() ?: emptyList()

    @Test
    fun p0GoesOutAtOnceOthersAreSealedAndSentInABatch() {
        // The dispatcher reads batchCode at each request, so changing it later changes the next
        // batch answer; it starts as a refusal.
        var batchCode = "SY9999"
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith("/saveChannelMessage")) answer("ST0000", "true") else answer(batchCode, "[]")
        }
        server.start()
        // The base URL points the manager at the mock server.
        ReportManager.instance.init(RuntimeEnvironment.getApplication(),
            StatisticConfig(true, server.url("/").toString(), false, "2.0.13", 600_000L))

        ReportManager.instance.onWork(0, map = hashMapOf("exception_level" to "P0", "exception_msg" to "payment down"))
        val p0 = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/mas-monitor/static/inner0/saveChannelMessage", p0.path)
        val sealed = p0.body.readUtf8()
        // A sealed body is non-empty but does not contain the message text in plain form.
        assertTrue(sealed.isNotEmpty() && !sealed.contains("payment down"))

        ReportManager.instance.onWork(0, map = hashMapOf("exception_level" to "P2", "exception_msg" to "slow page"))
        waitFor("a sealed report file") { storedReports().size == 1 }
        // The file is read as ISO-8859-1 so any byte maps to a character, and the message text
        // must not appear in it.
        assertTrue(!storedReports()[0].readBytes().toString(Charsets.ISO_8859_1).contains("slow page"))

        // a refused batch keeps the file for the next tick
        TimerTick(ErrorMsgManager.instance).invoke()
        assertEquals("/mas-monitor/static/inner0/saveChannelMessageList", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        // A 300 ms grace period lets a wrongful delete happen before the count is checked.
        Thread.sleep(300)
        assertEquals(1, storedReports().size)

        batchCode = "ST0000"
        TimerTick(ErrorMsgManager.instance).invoke()
        server.takeRequest(10, TimeUnit.SECONDS)!!
        // After a batch answered ST0000, the file is deleted.
        waitFor("the sent report's file to go") { storedReports().isEmpty() }
        server.shutdown()
    }
}
