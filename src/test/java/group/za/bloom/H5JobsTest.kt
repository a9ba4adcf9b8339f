package group.za.bloom

import com.minofen.bloom.component.net.TestServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** The H5 pages' jobs, each played from the start through the start runner as a page would call them. */
@RunWith(AppStart.Runner::class)
class H5JobsTest {
    companion object {
        /**
         * Reading TestServer.server once per class makes its initialization happen before any
         * script runs.
         */
        @BeforeClass @JvmStatic fun device() { TestServer.server }
    }

    private fun play(vararg lines: String) = played(listOf("start", "link https://www.site-one.example/page") + lines)

    /**
     * The expected line doubles as the assertion message, so a failure names the missing text.
     */
    private fun String.has(line: String) = assertTrue(line, contains(line))

    @Test
    fun toolbarAppModuleAndEvents() {
        // The navigation jobs sit last because each changes the page stack: second is pushed,
        // popped back, third is pushed, replaced by fourth, then fourth closes.
        val out = play(
            "js bloomhk://setNavigationBarTitle.navigationBar.action?title=Statement#n1",
            "js bloomhk://setNavigationBarBackButton.navigationBar.action?text=Back#n3",
            "tap toolbar_back_text",
            "js bloomhk://showNavigationBarMenu.navigationBar.action?menu=%5B%7B%22text%22%3A%22One%22%7D%2C%7B%22text%22%3A%22Two%22%7D%5D#n5",
            "tap menu Two",
            "js bloomhk://cache.app.action?method=set&key=k1&value=v1#a2",
            "js bloomhk://getChannel.business.action#b3",
            "js bloomhk://registerNativeEventListener.jsEvent.action?name=login#e1",
            "js bloomhk://postJSEvent.jsEvent.action?name=other&data=no#e2",
            "js bloomhk://postJSEvent.jsEvent.action?name=login&data=hi#e3",
            "js bloomhk://fetch.app.action?path=/test/language&header=%7B%22language%22%3A%22xx%22%7D#f2",
            "js bloomhk://setStatusBarStyle.navigationBar.action?theme=light#s1",
            "statusbar",
            "js bloomhk://resetStatusBarStyle.navigationBar.action#s2",
            "statusbar",
            "js bloomhk://topPlatform.app.action#p3",
            "js bloomhk://topPage.app.action#p2",
            "js bloomhk://download.app.action?path=/filegw/file/baseFile/fileDownload&params=%7B%22fileName%22%3A%22b.txt%22%2C%22objectKey%22%3A%22k9%22%7D#d2",
            "js bloomhk://posterImageSave.app.action?imageSource=iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg%3D%3D#p9",
            "grant android.permission.READ_EXTERNAL_STORAGE android.permission.WRITE_EXTERNAL_STORAGE",
            "js bloomhk://showShareMenu.app.action?title=hi#p7",
            "back",
            "js bloomhk://isInstalledZABank.app.action#p4",
            "js bloomhk://mailto.app.action?email=ann%40mail.example&subject=Hi#p5",
            "js bloomhk://nosuch.app.action#x1",
            "js bloomhk://navigateTo.navigator.action?url=https%3A%2F%2Fwww.site-one.example%2Fsecond#v1",
            "js bloomhk://navigateBack.navigator.action#v3",
            "js bloomhk://navigateTo.navigator.action?url=https%3A%2F%2Fwww.site-one.example%2Fthird#v4",
            "js bloomhk://redirectTo.navigator.action?url=https%3A%2F%2Fwww.site-one.example%2Ffourth#v5",
            "js bloomhk://close.navigator.action#v6",
        )
        // The fourth callback argument is 'true' here, as for the unknown job x1, while most other
        // answers carry 'false'.
        out.has("to page: ZAJSBridge.callback('n1', '', '', 'true')")
        out.has("to page: ZAJSBridge.callback('n3', '', '', 'false')")
        // the second item answers its index
        out.has("to page: ZAJSBridge.callback('n5', '1', '', 'false')")
        // The cache set job answers with the value it stored, v1.
        out.has("to page: ZAJSBridge.callback('a2', 'v1', '', 'false')")
        // In the Kotlin source \\\" becomes \" in the expected text, matching the
        // backslash-escaped quotes of JSON inside the page's quoted string.
        out.has("to page: ZAJSBridge.callback('b3', '{\\\"code\\\":\\\"200\\\"")
        // the listener hears the event of its name alone
        out.has("to page: ZAJSBridge.callback('e1', 'hi', '', 'false')")
        // The job e2 posts an event named other with data no, and the listener registered for
        // login must not receive it.
        assertTrue(!out.contains("callback('e1', 'no'"))
        // the page's header goes with the request; the answer's data comes as JSON
        out.has("to page: ZAJSBridge.callback('f2', '{\\\"code\\\":\\\"0000\\\",\\\"message\\\":\\\"\\\",\\\"data\\\":{\\\"language\\\":\\\"xx\\\"}}'")
        // a reset gives the status bar its default (dark icons) back
        assertTrue(out.substringAfter("> js bloomhk://setStatusBarStyle").substringBefore("> js").contains("status bar: #FFFFFF, light icons"))
        // Both readings show #FFFFFF, so only the icon tone tells the set and reset styles apart.
        assertTrue(out.substringAfter("> js bloomhk://resetStatusBarStyle").substringBefore("> js").contains("status bar: #FFFFFF, dark icons"))
        out.has("to page: ZAJSBridge.callback('p3', 'h5', '', 'false')")
        // The page id varies from run to run, so only its shape is checked: 32 lowercase hex
        // characters then ".h5".
        assertTrue(Regex("callback\\('p2', '[0-9a-f]{32}\\.h5'").containsMatchIn(out))
        // The params decode to fileName b.txt and objectKey k9, sent to the download path.
        out.has("to page: ZAJSBridge.callback('d2', '{\\\"code\\\":\\\"200\\\"")
        // The answer carries an imagePath key; the storage grant step comes right after the job in
        // the script.
        out.has("to page: ZAJSBridge.callback('p9', '{\\\"imagePath\\\":")
        // The share menu is left with back, and the job answers 'false'.
        out.has("to page: ZAJSBridge.callback('p7', 'false', '', 'false')")
        out.has("to page: ZAJSBridge.callback('p4', 'false', '', 'false')")
        // The email parameter decodes %40 to @, and the job starts a SENDTO intent with mailto
        // data.
        out.has("act=android.intent.action.SENDTO dat=mailto:")
        out.has("to page: ZAJSBridge.callback('x1', '', '', 'true')")
        out.has("page: https://www.site-one.example/second")
        // Going back shows the activity that holds the first page on top again.
        assertTrue(out.substringAfter("> js bloomhk://navigateBack").substringBefore("> js").contains("top: com.minofen.stack.h5.activity.IVH5Activity1"))
        // the redirected page shows in place of the third
        assertTrue(out.substringAfter("> js bloomhk://redirectTo").substringBefore("> js").contains("page: https://www.site-one.example/fourth"))
        // the fourth page closes: the first shows again
        assertTrue(out.substringAfter("> js bloomhk://close").contains("page: https://www.site-one.example/page"))
    }

    @Test
    fun pickedFilesComeBackToThePageAndRefusedDomainGetsNoAnswer() {
        val file = File.createTempFile("pick", ".txt").apply { writeText("hello") }
        // The file holds the four characters %PDF, which is the fileSize 4 the f1 answer is
        // matched against.
        val pdf = File(android.os.Environment.getExternalStorageDirectory(), "terms.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF") }
        val out = play(
            "js bloomhk://selectImage.business.action?base64=true#f4",
            "grant android.permission.READ_EXTERNAL_STORAGE",
            "tap file_chooser_content_item2",
            "pick ${file.path}",
            "js bloomhk://selectImage.business.action?base64=true#c1",
            "grant android.permission.CAMERA",
            "tap file_chooser_content_item1",
            "photo",
            "js bloomhk://selectFile.app.action?params=%7B%22extensionList%22%3A%5B%22pdf%22%5D%7D#f1",
            "tap item terms.pdf",
            "js bloomhk://upload.app.action?path=/filegw/file/baseFile/fileUpload&files=%5B%22${pdf.path}%22%5D#u1",
            "server down",
            "js bloomhk://upload.app.action?path=/filegw/file/baseFile/fileUpload&files=%5B%22${pdf.path}%22%5D#u2",
            "server up",
            "js bloomhk://navigateTo.navigator.action?url=https%3A%2F%2Fwww.evil.example%2Fpage#v9",
            "js bloomhk://getSystemInfo.app.action#d1",
        )
        // The picked temp file comes back as a path with the file: scheme.
        out.has("to page: ZAJSBridge.callback('f4', '{\\\"path\\\":\\\"file:")
        // the camera's photo: its path and the picture in base64 (a JPEG)
        assertTrue(Regex("callback\\('c1', '\\{.*app_webview.*image-.*\\.jpg.*base64.{1,12}9j").containsMatchIn(out))
        // selectFile, limited to pdf by its extensionList, opens the file explorer, where the test
        // taps terms.pdf.
        out.has("top: com.minofen.bloom.component.views.file_selector.ZAFileExplorerActivity")
        // the tapped file's path, icon and size; the upload sends it to the server
        assertTrue(Regex("callback\\('f1', '\\{.*terms\\.pdf.*iconByte.*iVBORw0KGgo.*fileSize.*4").containsMatchIn(out))
        // u1 is sent before the server down step and succeeds.
        out.has("to page: ZAJSBridge.callback('u1', '{\\\"success\\\":true")
        // a failed upload is refused with the server's status
        out.has("to page: ZAJSBridge.callback('u2', '', '{\\\"code\\\":\\\"503\\\"")
        assertTrue(out.substringAfter("#d1").contains("no answer to the page"))
    }
}
