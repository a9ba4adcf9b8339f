/*
 * Routes a registration JSON to route protocols by their registerKey. Each handler whose key names
 * an array in the root object gets that array along with the platform. Any parse or dispatch error
 * stops the remaining handlers and is logged only when logging is on.
 */
package app.link.action

import android.util.Log
import app.route.base.RouteProtocol
import app.route.base.TargetHandler
import app.route.base.router.platform.Platform
import app.route.base.router.registry.RegistryKey
import org.json.JSONObject
import unnamed.SessionState

class UriDispatcher(
    @JvmField val handlers: List<RouteProtocol> = listOf(ActionRouter(), PageHandler())
) : TargetHandler {

    override fun dispatch(json: String, platform: Platform) {
        try {
            val root = JSONObject(json)
            handlers.forEach { handler ->
                root.optJSONArray(handler.registerKey)?.run {
                    // Looks the handler up again by key, so with duplicate keys the first matching
                    // handler receives every such array.
                    handler(handler.registerKey)?.dispatch(this, platform)
                }
            }
        } catch (t: Throwable) {
            "register failed:  $t".let { message ->
                if (SessionState.logEnabled) {
                    Log.e("ZAProtocol", message)
                }
            }
        }
    }

    // 这里严格用 'schema' 做匹配，不要用 contains 判断，查询的字符串有可能含有 'route|page'
    fun handler(key: String): RouteProtocol? = handlers.firstOrNull { it.registerKey == key }

    override fun findAuthorityHandler(order: RegistryKey): RouteProtocol? = handler(key = order.registerKey)

}
