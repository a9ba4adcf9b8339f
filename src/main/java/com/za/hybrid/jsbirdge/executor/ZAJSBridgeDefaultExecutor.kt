/*
 * Routes bridge requests from web views to registered module objects. Modules are grouped by name
 * in moduleMap through registerModules; execute parses a request URI on the main thread, checks
 * the page URL against urlFilter and the scheme against allowedSchemes, then reads method and
 * module from a host shaped as method.module.action. It finds an annotated method by reflection,
 * fills its parameters by type through resolveArgument, and lets interceptors claim the call
 * before invoking. infoManager and allowedSchemes must be set before execute runs, and moduleSet
 * before a matching method is found.
 */
package com.za.hybrid.jsbirdge.executor

import android.net.Uri
import com.za.hybrid.jsbirdge.actions.ZAJSBridgeMethod
import com.za.hybrid.jsbirdge.info.ZAWebViewInfoManager
import domainfilter.DomainFilter
import interception.InterceptorRegistry
import jsexec.JsExecutor
import bridge.NamedModule
import bridge.Promise
import webview.WebViewSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ZAJSBridgeDefaultExecutor : JsExecutor {

    /**
     * Several modules may share a name; each list keeps registration order, and execute walks it
     * in reverse so the latest registration is tried first.
     */
    val moduleMap: MutableMap<String, MutableList<NamedModule>> by lazy { mutableMapOf() }

    lateinit var infoManager: ZAWebViewInfoManager
    var urlFilter: DomainFilter? = null
    lateinit var moduleSet: InterceptorRegistry
    lateinit var allowedSchemes: List<String>

    fun registerModules(modules: List<NamedModule>) {
        modules.forEach { kv ->
            val key = kv.name

            // Registering the same module twice adds it twice.
            val mList = moduleMap[key] ?: mutableListOf()
            mList.add(kv)

            moduleMap[key] = mList
        }

    }

    /**
     * Chooses a value by parameter type; any other type gets null. An Object parameter matches the
     * Map branch first and receives the query map.
     */
    fun resolveArgument(tag: String, uri: Uri, type: Class<*>): Any? {

        return when {

            type.isAssignableFrom(Map::class.java) -> {
                val map = mutableMapOf<String, String>()
                // For a query such as a=1&b, this yields a to 1 and b to an empty string.
                uri.queryParameterNames?.forEach { name ->
                    map[name] = uri.getQueryParameter(name).orEmpty()
                }
                map.toMap()
            }

            type.isAssignableFrom(Promise::class.java) -> {
                // The fragment wins over a callbackId parameter; with neither, the Promise
                // argument is null.
                val callbackId =
                    uri.fragment ?: uri.getQueryParameter("callbackId")

                callbackId?.let {
                    infoManager.geneCallback(it, tag)
                }
            }

            type.isAssignableFrom(WebViewSession::class.java) -> {
                infoManager.getWebViewInfo(tag)
            }

            else -> null
        }
    }

    override fun execute(tag: String, request: String) {
        GlobalScope.launch(Dispatchers.Main) {

            val webView = infoManager.getWebViewInfo(tag)?.webView ?: return@launch

            // A null filter allows every page; only an explicit false stops the request.
            if (urlFilter?.isUrlAllowed(webView.url) == false) {
                return@launch
            }

            val uri = Uri.parse(request)

            if (uri.scheme !in allowedSchemes) {
                return@launch
            }

            val host = uri.host ?: return@launch

            // host has the form <method>.<module>.action
            val parts = host.split(".").takeIf { it.size == 3 } ?: return@launch

            // For host share.ui.action, the method name is share and the module name is ui.
            if (parts[2] != "action") {
                return@launch
            }

            // Any exception during lookup, argument building, interception or invoke is swallowed,
            // and the result is not used.
            runCatching {

                // any stops at the first holder with a matching method, so older modules of that
                // name are tried only when newer ones lack it.
                moduleMap[parts[1]]
                    ?.asReversed()
                    ?.any { holder ->

                        val method = holder::class.java.methods
                            .firstOrNull { m ->
                                m.getAnnotation(ZAJSBridgeMethod::class.java)
                                    ?.name == parts[0]
                            } ?: return@any false

                        val args = method.parameterTypes.map {
                            resolveArgument(tag, uri, it)
                        }.toTypedArray()

                        // Interceptors receive arguments by kind, with null for any the method
                        // does not take.
                        val session = args.firstOrNull { it is WebViewSession } as? WebViewSession
                        val payload = args.firstOrNull { it is Map<*, *> } as? Map<String, String>
                        val promise = args.firstOrNull { it is Promise } as? Promise

                        // an interceptor that claims the call keeps the method from being invoked
                        val result = moduleSet.interceptors?.firstOrNull {
                            it.intercept(session, payload, promise)
                        }

                        if (result == null) {
                            method.invoke(holder, *args)
                        }

                        // Returning true even when intercepted ends the search over holders.
                        true
                    }
            }.getOrNull() ?: false
        }
    }
}
