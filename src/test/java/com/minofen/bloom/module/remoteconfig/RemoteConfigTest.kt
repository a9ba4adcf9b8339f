/*
 * Checks RemoteConfig's two fetch paths against TestServer. fetchFresh asks the server, and fetch
 * then answers from what that call cached, so the server's request count stays the same. With no
 * config set, fetchFresh gives null, and setting a host afterwards makes it work again.
 * RemoteConfig.instance is shared, so each test sets config itself before fetching.
 */
package com.minofen.bloom.module.remoteconfig

import com.minofen.bloom.component.net.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wrapper.Box

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.server }
    }

    @Before
    fun prepare() = TestServer.prepare()

    @Test
    fun freshFetchAsksTheServerAndFetchAnswersFromTheCache() {
        val config = RemoteConfig.instance
        // trimEnd drops the trailing slash of the server's base URL, giving a host without one.
        config.config = Box.Content().host(TestServer.server.url("").toString().trimEnd('/')).build()
        assertEquals(mapOf("feature" to "on"), TestServer.run { config.fetchFresh() })
        val served = TestServer.server.requestCount
        assertEquals(mapOf("feature" to "on"), TestServer.run { config.fetch() })
        // An unchanged request count is what shows that fetch did not go to the server.
        assertEquals(served, TestServer.server.requestCount)
    }

    @Test
    fun withoutAHostNothingIsFetchedAndLaterFetchesStillRun() {
        val config = RemoteConfig.instance
        config.config = null
        // A null config makes fetchFresh answer null, and the next call shows that this attempt
        // left nothing that blocks later fetches.
        assertNull(TestServer.run { config.fetchFresh() })
        config.config = Box.Content().host(TestServer.server.url("").toString().trimEnd('/')).build()
        assertEquals(mapOf("feature" to "on"), TestServer.run { config.fetchFresh() })
    }
}
