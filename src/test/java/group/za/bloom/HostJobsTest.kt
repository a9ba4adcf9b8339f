package group.za.bloom

import com.minofen.bloom.component.net.TestServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs that rest on what the host does, played from the start through the start runner. */
@RunWith(AppStart.Runner::class)
class HostJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun device() { TestServer.server }
    }

    private fun String.has(line: String) = assertTrue(line, contains(line))

    /** What the event printed. */
    private fun String.after(event: String) = substringAfter("> $event").substringBefore("\n> ")

    @Test
    fun pagesGoBackHomeAndLinksOpenWhereTheyBelong() {
        val out = played(listOf(
            "start",
            "listen com.minofen.invest/IVEventPlugin",
            "link https://www.site-one.example/page",
            "back",
            "install org.browser https",
            "flutter com.za.flutter/ZAVersionUpdatePlugin guideInstallApp {\"downloadUrl\":\"https://dl.example/bloom-2.1.0.apk\"}",
            "link bloomhk://SecondScreen.Main.navigate",
        ))
        // the loaded page shows its content, not the loading layer
        out.after("link https").has("page: https://www.site-one.example/page (content)")
        // home again with one page left: Dart hears toRoot
        out.after("back").has("top: com.minofen.bloom.module.start.IVMainActivity")
        out.after("back").has("{\"name\":\"toRoot\"")
        // the download link is the browser's, not the app's
        out.after("flutter com.za.flutter").has("opens in org.browser: Intent { act=android.intent.action.VIEW")
        out.after("link bloomhk://SecondScreen").has("top: com.minofen.bloom.module.start.IVMainActivity route: /")
    }

    @Test
    fun shareSheetToastsSayWhatHappened() {
        val share = "flutter za_flutter_protocol start {\"url\":\"bloomhk://showShareMenu.app.action?params=" +
            "%7B%22title%22%3A%22Fund%22%2C%22link%22%3A%22https%3A%2F%2Fwww.site-one.example%2Ffund%22%7D\"}"
        val out = played(listOf("start", share, "tap share_item_weixin", "toast", share, "tap share_item_copy", "toast", "wait 2500", "toast"))
        val toasts = Regex("(toast: .*|no toast)").findAll(out).map { it.value }.toList()
        assertTrue(toasts.toString(), toasts == listOf("toast: [WeChat is not installed]", "toast: [Link copied]", "no toast"))
    }
}
