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
        @Suppress("DEPRECATION")
        assertEquals("Saved", toast.view!!.findViewById<TextView>(R.id.tv_toast_title).text)

        ZAToastUtil.hideToast()
        assertEquals(true, org.robolectric.Shadows.shadowOf(toast).isCancelled)
    }
}
