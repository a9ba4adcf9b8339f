/*
 * Process-wide holder of the signed-in user's LoginBean. The bean is loaded from StoreManager when
 * the session is built and written back by saveLoginBean and logout. Login state depends only on
 * whether the bean's invToken is empty. doLogin and doLogOut return cold flows that wrap the
 * user-center emitters and run onLogin or onLogOut on each value. The remaining requests launch on
 * the session's MainScope and report through success and failed callbacks.
 */
package app.user

import com.minofen.bloom.component.store.StoreManager
import com.minofen.bloom.module.usercenter.LogOutFlow
import com.minofen.bloom.module.usercenter.LoginFlow
import com.minofen.bloom.module.usercenter.bean.LoginBean
import com.minofen.bloom.module.usercenter.emitLogOut
import com.minofen.bloom.module.usercenter.emitLogin
import com.minofen.bloom.module.usercenter.onLogOut
import com.minofen.bloom.module.usercenter.onLogin
import com.minofen.bloom.module.usercenter.fetchUserInfo as requestUserInfo
import com.minofen.bloom.module.usercenter.getTradePasswordToken as requestTradePasswordToken
import com.minofen.bloom.module.usercenter.queryPasswordStatus as requestPasswordStatus
import com.minofen.bloom.module.usercenter.tradePasswordLogin as requestTradePasswordLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** The signed-in user; also known as UserCenterManager. Its callbacks run on the main thread. */
class UserSession private constructor() : CoroutineScope by MainScope() {

    /**
     * Both names return the same Holder.instance.
     */
    companion object {
        @JvmField
        val sharedInstance: UserSession = Holder.instance

        val instance: UserSession get() = sharedInstance
    }

    /**
     * The JVM initializes this object once, on first access, so only one UserSession is ever
     * built.
     */
    object Holder {
        @JvmField
        val instance = UserSession()
    }

    /**
     * Store key under which the LoginBean is persisted and read back in init.
     */
    val storeKey = "key_loginBean"
    var loginBean: LoginBean
    @Volatile var cachedToken: String? = null

    init{
        // With no stored entry, a fresh LoginBean is used. A stored value of another type throws
        // ClassCastException.
        loginBean = (StoreManager.getInstance().getAny(storeKey) ?: LoginBean()) as LoginBean;
    }

    /**
     * Persists first and then replaces the in-memory bean, so later isLoggedIn calls see the new
     * token.
     */
    fun saveLoginBean(loginBean: LoginBean) {
        StoreManager.getInstance().putAny(storeKey, loginBean)
        this.loginBean = loginBean
    }

    /**
     * True exactly when invToken is not the empty string.
     */
    fun isLoggedIn(): Boolean {
        return this.loginBean.invToken != ""
    }

    fun isLogin(): Boolean = isLoggedIn()

    /**
     * Nothing runs until the flow is collected. onLogin sees each emitted bean before the
     * collector does.
     */
    fun doLogin(ssoToken: String, deviceRam: String): Flow<LoginBean> =
        LoginFlow(flow { emitLogin(ssoToken, deviceRam) }, this).onEach { onLogin(it) }

    /**
     * Cold like doLogin, and onLogOut runs on each emitted Boolean.
     */
    fun doLogOut(): Flow<Boolean> = LogOutFlow(flow { emitLogOut() }).onEach { onLogOut(it) }

    /**
     * Returns at once. The request runs in a coroutine on this session's scope, and the callbacks
     * pass through unchanged.
     */
    fun fetchUserInfo(success: (String) -> Unit, failed: (code: String, msg: String) -> Unit) {
        launch { requestUserInfo(success, failed) }
    }

    fun queryPasswordStatus(success: (String) -> Unit, failed: (code: String, msg: String) -> Unit) {
        launch { requestPasswordStatus(success, failed) }
    }

    fun tradePasswordLogin(password: String, success: (String) -> Unit, failed: (code: String, msg: String) -> Unit) {
        launch { requestTradePasswordLogin(password, success, failed) }
    }

    fun getTradePasswordToken(transPwd: String, success: (String) -> Unit, failed: (code: String, msg: String) -> Unit) {
        launch { requestTradePasswordToken(transPwd, success, failed) }
    }

    // Stores and keeps an empty LoginBean in place of the current one
    fun logout() {
        // Only local storage and memory change. No request is made, unlike doLogOut.
        val empty = LoginBean()
        StoreManager.getInstance().putAny(storeKey, empty)
        this.loginBean = empty
    }

}
