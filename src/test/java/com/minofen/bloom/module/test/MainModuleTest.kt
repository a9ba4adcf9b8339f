/*
 * Drives IVAppController from outside. It checks that the action "test1.Main" answers every call,
 * that navigating to "TestKotlinActivity.Main" starts TestKotlinActivity, and that the retrofit
 * POST button on that page sends a request to /market/sayHello on TestServer.
 */
package com.minofen.bloom.module.test

import android.os.Looper
import android.widget.Button
import app.config.ViewIds
import app.plugin.model.analytics.PromiseCallbacks
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.net.TestServer
import com.minofen.bloom.module.start.IVMainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainModuleTest {
    companion object {
        @BeforeClass @JvmStatic fun device() { TestServer.server }
    }

    @Test
    fun testActionAnswersAndTheTestPageSendsItsRequest() {
        val answers = mutableListOf<String>()
        repeat(3) {
            // Both the success and the error callback append, so the count checks that each of the
            // 3 calls got exactly one answer, whatever its outcome.
            IVAppController.action("test1.Main", callback = PromiseCallbacks({ answers.add("ok") }, { code, _ -> answers.add(code) }))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, answers.size)

        Robolectric.buildActivity(IVMainActivity::class.java).setup() // the home page the app shows first
        IVAppController.navigate("TestKotlinActivity.Main")
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TestKotlinActivity::class.java.name, page.component?.className)

        // prepare runs just before the page is built, after the navigation steps.
        TestServer.prepare()
        val activity = Robolectric.buildActivity(TestKotlinActivity::class.java, page).setup().get()
        activity.findViewById<Button>(ViewIds.btnTestRetrofitPost).performClick()
        // The test has no assertion after the click; the request on /market/sayHello is checked
        // through TestServer.take.
        TestServer.take("/market/sayHello")
    }
}
