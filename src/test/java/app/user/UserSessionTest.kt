/*
 * Robolectric tests of the user session against the local TestServer: a login through
 * UserCenterManager that lands in StoreManager under the session's store key and is replaced on
 * logout, and a trade-password token fetched by UserSession and kept for later use. Before any
 * test runs, the class touches TestServer.server so the server and its base-URL properties exist
 * before app code uses them. Before each test, prepare drops earlier requests and sets up the key
 * store and the store key again.
 */
package app.user

import com.minofen.bloom.component.net.TestServer
import com.minofen.bloom.component.store.StoreManager
import com.minofen.bloom.module.usercenter.UserCenterManager
import com.minofen.bloom.module.usercenter.bean.LoginBean
import kotlinx.coroutines.flow.toList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSessionTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { TestServer.server }
    }

    @Before
    fun prepare() = TestServer.prepare()

    @Test
    fun loginIsKeptInTheStoreAndLogoutClearsIt() {
        val session = UserCenterManager.instance
        // TestServer.run runs the flow on the IO dispatcher while the main looper turns. The
        // server answers a login with invToken "inv-" plus the sent ssoToken, so "sso-9" gives
        // "inv-sso-9".
        val beans = TestServer.run { session.doLogin("sso-9", "4GB").toList() }
        assertEquals("inv-sso-9", beans.single().invToken)
        assertTrue(session.isLogin())
        assertEquals("sso-9", (StoreManager.instance.getAny(session.storeKey) as LoginBean).ssoToken)
        // take skips recorded requests to other paths, so requests made during the app's start do
        // not get in the way.
        val login = TestServer.take("/user/base/login").body.readUtf8()
        assertTrue(login.contains("\"deviceRam\":\"4GB\""))

        // The logout flow is expected to emit exactly one value, true.
        assertEquals(listOf(true), TestServer.run { session.doLogOut().toList() })
        assertFalse(session.isLogin())
        // After logout the store still holds a value under the key, a default LoginBean rather
        // than the old one.
        assertEquals(LoginBean(), StoreManager.instance.getAny(session.storeKey))
    }

    @Test
    fun tradePasswordTokenIsCachedForLaterRequests() {
        val session = UserSession.sharedInstance
        var token: String? = null
        // The server's trade-password check answers "tt-" plus the password. The success callback
        // sets token on whichever thread delivers it, and idleUntil turns the main looper for up
        // to 10 s until that happens.
        session.getTradePasswordToken("2468", { token = it }) { _, _ -> }
        TestServer.idleUntil { token != null }
        assertEquals("tt-2468", token)
        assertEquals("tt-2468", session.cachedToken)
    }
}
