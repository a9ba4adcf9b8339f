package com.za.app.protocol

import app.link.scheme.NativeScheme
import app.plugin.model.analytics.ActionRegistry
import app.route.base.TargetInfo
import app.route.base.router.platform.Platform
import app.route.base.router.promise.PromiseCallbacks
import app.route.registry.PlatformProtocol
import com.za.protocol.ZARootProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * 原生平台协议：原生调用方发起路由，并执行 ActionRegistry 中注册的原生 action
 */
object ZANativeProtocol : PlatformProtocol(NativeScheme()) {

    /**
     * Callers' callbacks waiting for an answer, keyed by the id put in the url's fragment.
     */
    private val callbacks = ConcurrentHashMap<String, app.plugin.model.analytics.PromiseCallbacks>()
    private val nextId = AtomicInteger()

    val router = Router()

    class Router {
        /**
         * Routes [url] from the native platform; a [callback] is kept under a new id that the url
         * carries as its fragment, and is settled once.
         */
        fun open(url: String, callback: app.plugin.model.analytics.PromiseCallbacks?) {
            val target = callback?.let {
                val id = nextId.incrementAndGet().toString()
                callbacks[id] = it
                "$url#$id"
            } ?: url
            ZARootProtocol.routeUrl(target, platform)
        }
    }

    override fun resolve(platform: Platform, fragment: String?): PromiseCallbacks? {
        val id = fragment ?: return null
        if (!callbacks.containsKey(id)) return null
        // Each answer removes the callback first, so later answers (e.g. finish after resolve)
        // are dropped; a cancel without an answer rejects, so suspended callers resume.
        return PromiseCallbacks(
            resolve = { result -> callbacks.remove(id)?.resolve?.invoke(result) },
            reject = { code, message -> callbacks.remove(id)?.reject?.invoke(code, message) },
            cancelAction = { callbacks.remove(id)?.reject?.invoke("-1", "cancel") },
            reason = id
        )
    }

    /**
     * Runs the registered native action for an "action" order; pages are left to the executor.
     */
    override fun matches(targetInfo: TargetInfo): Boolean {
        if (targetInfo.order?.name != "action") return false
        val path = targetInfo.targetRegisterInfo?.path ?: targetInfo.path
        val action = ActionRegistry.actions[path]?.action ?: return false
        val callback = targetInfo.callback
        GlobalScope.launch(Dispatchers.Main) {
            action(
                targetInfo,
                callback?.let { cb -> { result: String? -> cb.resolve(result ?: "") } },
                callback?.let { cb -> { code: String?, message: String? -> cb.reject(code ?: "", message ?: "") } },
                callback?.cancelAction
            )
        }
        return true
    }
}
