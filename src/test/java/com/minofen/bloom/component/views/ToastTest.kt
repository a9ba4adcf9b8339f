/*
 * Checks ZAToastUtil's custom toast, whose text sits in tv_toast_title and which hideToast
 * cancels. It also checks the Flutter path, where a showText call on the ZAToast channel, handled
 * by ToastPlugin, shows the same kind of toast.
 */
package com.minofen.bloom.component.views

import android.widget.TextView
import com.minofen.bloom.component.views.toast.ZAToastUtil
import group.za.bloom.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastTest {
    @Test
    fun showsTheTextAndHidesIt() {
        ZAToastUtil.showToast("Saved")
        val toast = ShadowToast.getLatestToast()
        // Toast.view is deprecated but is the only way to reach the custom layout.
        @Suppress("DEPRECATION")
        assertEquals("Saved", toast.view!!.findViewById<TextView>(R.id.tv_toast_title).text)

        ZAToastUtil.hideToast()
        assertEquals(true, org.robolectric.Shadows.shadowOf(toast).isCancelled)
    }

    @Test
    fun showTextOnTheChannelShowsTheStatusToast() {
        val engine = io.flutter.embedding.engine.FlutterEngine(org.robolectric.RuntimeEnvironment.getApplication())
        // ToastPlugin is added as an object, not a new instance.
        engine.plugins.add(app.bridge.plugins.ToastPlugin)
        // status, duration and position travel with the text; the channel reply must be a success
        // before the toast is inspected.
        val reply = engine.dartExecutor.dartCall("com.minofen.invest/ZAToast", "showText",
            mapOf("text" to "Paid", "status" to 1, "duration" to 2000, "position" to 1))
        assertEquals("success", reply.kind)
        @Suppress("DEPRECATION")
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("Paid", view.findViewById<TextView>(R.id.tv_toast_title).text)
        // This asserts only that the icon view is in the layout, not whether it is visible.
        assertEquals(true, view.findViewById<android.view.View>(R.id.imgv_toast_icon) != null)
    }
}
