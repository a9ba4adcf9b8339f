/*
 * Keeps a registry of page targets keyed by lowercased path, which dispatch fills and resolve
 * reads. dispatch reads each JSON entry's path, its auths and its remaining keys. It merges the
 * platform and authorities with any earlier entry for the same path, then replaces that entry.
 * resolve takes a URI host, drops the text after its last dot and looks the rest up in the same
 * map. For names ending in .h5 it falls back to an H5 target.
 */
package app.link.action

import android.net.Uri
import android.util.Log
import app.link.scheme.H5Scheme
import protocol.router.ProtocolRouter
import app.route.base.router.authority.AuthorityName
import app.route.base.RouteProtocol
import app.route.base.TargetRegisterInfo
import app.route.base.router.platform.Platform
import org.json.JSONArray
import org.json.JSONObject
import unnamed.SessionState

class PageHandler : RouteProtocol("page") {

    /**
     * [key: targetPath] pair
     */
    @JvmField
    val pages = mutableMapOf<String, TargetRegisterInfo>()

    /**
     * An empty list registers nothing. Each element must be a JSONObject with a string path, or
     * the cast throws and ends the loop.
     */
    override fun dispatch(list: JSONArray, platform: Platform) {
        list.takeIf { it.length() > 0 }?.run {
            for (index in 0 until length()) {
                val jsonObject = get(index) as JSONObject
                val targetPath: String = jsonObject["path"] as String
                with(targetPath.lowercase()) {
                    // Holds the platforms of the earlier registration plus this one, sorted by
                    // priority, so registering the same platform twice lists it twice.
                    val nowSupported = mutableListOf<Platform>().apply {
                        addAll((pages[this@with]?.supportedPlatforms).orEmpty())
                        add(platform)
                    }.toList().sortedBy { platform -> platform.priority }
                    // Stays empty when auths is missing or empty, so such an entry drops the
                    // authorities of any earlier registration for the path.
                    var newAuthority: Map<Platform, List<AuthorityName>> = mapOf()
                    if (jsonObject.has("auths") && (jsonObject["auths"] as JSONArray).length() > 0) {
                        val authorities = jsonObject["auths"] as JSONArray
                        // Each auth name is looked up in the generator, and names with no result
                        // are dropped by filterNotNull below.
                        val authorityResolvers = List(authorities.length()) { position ->
                            ProtocolRouter.authorityGenerator.get(authorities.get(position) as String)
                        }
                        newAuthority = mutableMapOf<Platform, List<AuthorityName>>().apply {
                            putAll(pages[this@with]?.authorities.orEmpty())
                            this[platform] = authorityResolvers.filterNotNull()
                        }.toMap()
                    }
                    // Every other key becomes an ext entry. For example, {path: Home, auths: [],
                    // title: x} stores ext {title=x} under key home.
                    jsonObject.keys().iterator().asSequence().filter { key ->
                        key != "path" && key != "auths"
                    }.map { key ->
                        key to jsonObject.get(key)
                    }.toMap().also { patterns ->
                        pages[this] = TargetRegisterInfo(
                            nowSupported,
                            newAuthority,
                            path = targetPath,
                            ext = patterns
                        )
                    }
                }
            }
        }
        "${platform.name} register pages: ${list.length()}"
    }

    /**
     * For host detail.page the key is detail. An empty host, or one without a dot, yields null and
     * reaches the log branch.
     */
    override fun resolve(uri: Uri): TargetRegisterInfo? = uri.host?.takeIf { host ->
        host.isNotEmpty()
    }?.run {
        lastIndexOf('.').takeIf { idx ->
            idx != -1
        }?.let { idx ->
            substring(0, idx)
        }?.let { tid ->
            pages[tid.lowercase()].run {
                this ?: run {
                    // For host shop.h5.page, tid is shop.h5 and url becomes shop. The suffix check
                    // is case-sensitive, while the map lookup is not.
                    if (tid.endsWith(".h5")) {
                        TargetRegisterInfo(
                            supportedPlatforms = listOf(H5Scheme()),
                            authorities = emptyMap(),
                            path = "",
                            ext = mapOf(
                                "url" to tid.substring(
                                    0, tid.lastIndexOf('.')
                                )
                            ),
                        )
                    } else {
                        null
                    }
                }
            }
        }
    }
        ?: null.also {
            "target not found with -> $uri".let { message ->
                if (SessionState.logEnabled) {
                    // Logged only while the routers' error log is on.
                    Log.e("ZAProtocol", message)
                }
            }
        }

}
