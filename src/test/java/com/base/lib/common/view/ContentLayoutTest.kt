/*
 * Robolectric test of ContentLayout's layers. Layer 5 hides the added content child and offers a
 * refresh_try_again button. Clicking that button must call the reload listener exactly once and
 * leave the layout on layer 0. Layer 1 shows the content child again.
 */
package com.base.lib.common.view

import android.view.View
import android.webkit.WebView
import app.ui.res.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentLayoutTest {
    @Test
    fun errorLayerOffersReloadThatShowsLoadingAndReloads() {
        val context = RuntimeEnvironment.getApplication()
        val layout = ContentLayout(context, Robolectric.buildAttributeSet().build())
        val page = WebView(context)
        layout.addView(page)
        var reloads = 0
        layout.setOnReloadListener { reloads++ }

        layout.setViewLayer(5)
        assertEquals(View.GONE, page.visibility)
        // The button is looked up inside the layout, so it must belong to the layer views that
        // ContentLayout inflates itself.
        layout.findViewById<View>(R.id.refresh_try_again)!!.performClick()

        assertEquals(1, reloads)
        assertEquals(0, layout.currentLayer)
        layout.setViewLayer(1)
        assertEquals(View.VISIBLE, page.visibility)
    }
}
