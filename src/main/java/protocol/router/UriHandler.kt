package protocol.router

import android.net.Uri
import app.route.base.router.platform.Platform

/**
 * Uri 处理接口, 允许使用者接管处理Uri
 *
 */
interface UriHandler {
    /**
     * 判断url是否匹配该Scheme
     *
     */
    fun matching(uri: Uri): Boolean


    /**
     * @param from 代表这次call来自哪个平台
     */
    fun start(url: String, from: Platform)

}
