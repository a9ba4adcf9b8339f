/*
 * Tests ZAShareManager's share sheet. start() launches ZAShareActivity, which shows
 * ZAShareDialogFragment, and the channels shown depend on the bean's type and on the channels left
 * out at init. Tapping a channel hands the content on and reports a ZAShareResult to the start
 * callback, while closing the sheet reports ZAShareResult(false). open() and sheet() build the
 * host activity from the started intent and reach into the dialog's view tree. The last test goes
 * through NativeExportActions.openSystemShare and checks the answer its caller gets.
 */
package com.minofen.share

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import com.minofen.bloom.component.net.TestServer
import com.minofen.bloom.module.app.NativeExportActions
import com.minofen.bloom.module.start.InvestApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZAShareManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<ZAShareResult>()

    companion object {
        @BeforeClass @JvmStatic fun device() { TestServer.server }
    }

    @Before
    fun setUp() {
        // As InitShareTask sets it up: Messenger is left out.
        ZAShareManager.getInstance().init(app, "group.za.bloom", "wx-app", arrayOf(ZAShareManager.SHARE_CHANNEL_MESSENGER))
    }

    /** Opens the sheet for the bean and returns the host activity with the sheet on it. */
    private fun open(bean: ZAShareBean): ZAShareActivity {
        // Robolectric records the started intent without creating the activity, so it is built
        // here from that intent.
        ZAShareManager.getInstance().start(app, bean) { results.add(it) }
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ZAShareActivity::class.java, intent).setup().get()
    }

    private fun ZAShareActivity.sheet(): View =
        (supportFragmentManager.findFragmentByTag("ZAShareDialogFragment") as ZAShareDialogFragment).dialog!!.window!!.decorView

    /**
     * Lists the titles of the visible items in a fixed order; !! fails if any item is missing from
     * the layout.
     */
    private fun View.shown(): List<String> =
        listOf(R.id.share_item_facebook, R.id.share_item_whatsapp, R.id.share_item_messenger, R.id.share_item_weixin,
            R.id.share_item_wxmoment, R.id.share_item_sms, R.id.share_item_email, R.id.share_item_copy,
            R.id.share_item_Linkedin, R.id.share_item_more)
            .map { findViewById<View>(it)!! }.filter { it.visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() }

    @Test
    fun linkSheetShowsItsChannelsAndMoreHandsTheTextToTheChooser() {
        val host = open(ZAShareBean("muti", "", "Title", "Body", "https://bloom.test/a", "0"))
        val sheet = host.sheet()
        // Messenger was left out at init; SMS and Email are also hidden for this link share.
        assertEquals(listOf("Facebook", "WhatsApp", "WeChat", "Moments", "Copy link", "LinkedIn", "More"), sheet.shown())

        sheet.findViewById<View>(R.id.share_item_more)!!.performClick()
        // Idling the main looper lets the click's posted work start the chooser.
        ShadowLooper.idleMainLooper()
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text joins title, body and link with newlines.
        assertEquals("Title\nBody\nhttps://bloom.test/a", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf(ZAShareResult(true, "more")), results)
        assertTrue(host.isFinishing)
    }

    @Test
    fun copyLinkPutsTheTextOnTheClipboardAndClosingReportsNoShare() {
        open(ZAShareBean("muti", "", "Title", "", "https://bloom.test/a", "1")).sheet()
            .findViewById<View>(R.id.share_item_copy)!!.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // With an empty body the copied text skips that part: "Title", then the link, with no
        // empty line between.
        assertEquals("Title\nhttps://bloom.test/a", clipboard.primaryClip!!.getItemAt(0).text.toString())

        open(ZAShareBean("muti", "", "Title", "", "https://bloom.test/a", "1")).sheet()
            .findViewById<View>(R.id.imgv_close)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Results arrive in order: copy reports success, and closing reports no share.
        assertEquals(listOf(ZAShareResult(true, "copy"), ZAShareResult(false)), results)
    }

    @Test
    fun screenshotGoesToWhatsAppThroughTheFileProviderAndPdfHidesPhotoChannels() {
        // A package named com.whatsapp is registered so the WhatsApp send has an app to go to.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val shot = File(app.cacheDir, "shot.v1.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val host = open(ZAShareBean("screenshot", shot.path, "poster", "", "", "0"))
        // A screenshot share shows no Moments, Copy link, SMS or Email.
        assertEquals(listOf("Facebook", "WhatsApp", "WeChat", "LinkedIn", "More"), host.sheet().shown())

        host.sheet().findViewById<View>(R.id.share_item_whatsapp)!!.performClick()
        val send = shadowOf(host).nextStartedActivity
        // The send intent targets WhatsApp directly, not the chooser.
        assertEquals("com.whatsapp", send.`package`)
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("group.za.bloom.share.fileProvider", uri.authority)
        // The screenshot is copied to externalCacheDir/share/temp, named by the bean's title
        // "poster"; 3 bytes means the whole file was copied.
        assertEquals(3, File(app.externalCacheDir, "share/temp/poster").length())

        val pdf = open(ZAShareBean("pdf", shot.path, "report", "", "", "0"))
        // A PDF share also drops Facebook from the screenshot list.
        assertEquals(listOf("WhatsApp", "WeChat", "LinkedIn", "More"), pdf.sheet().shown())
    }

    @Test
    @Config(application = InvestApplication::class)
    fun showShareMenuAnswersItsCallerWithTheOutcome() {
        val answers = mutableListOf<String?>()
        NativeExportActions.openSystemShare(null, { answers.add(it) }, null, null)
        val host = Robolectric.buildActivity(ZAShareActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        host.sheet().findViewById<View>(R.id.share_item_more)!!.performClick()
        // Choosing More gives the caller the string "true".
        assertEquals(listOf<String?>("true"), answers)
    }
}
