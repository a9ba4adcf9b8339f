/*
 * Keeps a table of actions built from JSON entries and finds one from an action URI. dispatch
 * files each entry's path under its lowercased form and adds the given platform. resolve takes the
 * host before its last dot, lowercases it and reads the same table.
 */
package app.link.action

import android.net.Uri
import android.util.Log
import app.route.base.RouteProtocol
import app.route.base.TargetRegisterInfo
import app.route.base.router.platform.Platform
import org.json.JSONArray
import org.json.JSONObject
import unnamed.SessionState

/**
 * action://$actionName.$suffix, the host part before the last '.' selects the registered action
 */
class ActionRouter : RouteProtocol("action") {

    internal val routes: MutableMap<String, TargetRegisterInfo> = mutableMapOf()

    override fun dispatch(list: JSONArray, platform: Platform) {
        for (index in 0 until list.length()) {
            // Entries must be JSON objects with a String "path"; the casts throw otherwise.
            val it = list.get(index) as JSONObject
            (it["path"] as String).also { path ->
                val platforms = routes[path.lowercase()]?.supportedPlatforms ?: listOf()
                // Each call appends the platform even if it is already listed, and the stored path
                // keeps the casing of the latest entry.
                routes[path.lowercase()] = TargetRegisterInfo(platforms + platform, path = path)
            }
        }
    }

    override fun resolve(uri: Uri): TargetRegisterInfo? {

        val host = uri.host?.takeIf { it.isNotEmpty() }
        // Host "open.page" gives "open" and "a.b.c" gives "a.b". A missing or empty host, or a
        // host with no dot, resolves to null and is logged.
        val lastIndex = host?.lastIndexOf('.')?.takeIf { it != -1 }
        val actionName = lastIndex?.let { host?.substring(0, it) }
        return actionName?.let {
            routes[actionName.lowercase()]
        }.apply {
            if (this == null) {
                if (SessionState.logEnabled) {
                    Log.e("ZAProtocol", "target not found with -> $uri")
                }
            }
        }
    }

}
