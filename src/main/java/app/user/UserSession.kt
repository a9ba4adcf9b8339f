package app.user

import com.minofen.bloom.component.store.StoreManager
import com.minofen.bloom.module.usercenter.bean.LoginBean

class UserSession private constructor() {

    companion object {
        /**
         * Exposed to Java callers as a plain static field.
         */
        @JvmField
        val sharedInstance: UserSession = Holder.instance
    }

    object Holder {
        @JvmField
        val instance = UserSession()
    }

    val storeKey = "key_loginBean"
    var loginBean: LoginBean
    @Volatile var cachedToken: String? = null

    init{
        // With nothing stored, a new LoginBean is used; a stored value of another type throws
        // ClassCastException.
        loginBean = (StoreManager.getInstance().getAny(storeKey) ?: LoginBean()) as LoginBean;
    }

    fun saveLoginBean(loginBean: LoginBean) {
        // Persisted before the in-memory field changes.
        StoreManager.getInstance().putAny(storeKey, loginBean)
        this.loginBean = loginBean
    }

    fun isLoggedIn(): Boolean {
        return this.loginBean.invToken != ""
    }

    // Stores and keeps an empty LoginBean in place of the current one
    fun logout() {
        val empty = LoginBean()
        StoreManager.getInstance().putAny(storeKey, empty)
        this.loginBean = empty
    }

}
