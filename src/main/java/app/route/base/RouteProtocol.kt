package app.route.base

import android.net.Uri
import app.route.base.router.platform.Platform
import org.json.JSONArray

/**
 * 路由协议基类，以注册键标识。
 */
abstract class RouteProtocol(
    val registerKey: String
) {
    /**
     * 解析路由 URI。
     * @param uri 目标路由 URI。
     * @return 解析得到的注册信息，无法解析时为 null。
     */
    abstract fun resolve(uri: Uri): TargetRegisterInfo?

    /**
     * 执行路由分发。
     * @param data 分发数据。
     * @param platform 平台。
     */
    abstract fun dispatch(data: JSONArray, platform: Platform)
}
