package com.minofen.bloom.component.controller

import android.net.Uri

import com.za.app.protocol.ZANativeProtocol

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import app.plugin.model.analytics.Failure
import app.plugin.model.analytics.Result2
import app.plugin.model.analytics.Success
import app.plugin.model.analytics.PromiseCallbacks
import app.route.base.router.platform.Platform
import app.stack.StackHelper

/**
 * Holds no state of its own; every call goes straight to the router or to StackHelper.
 */
object IVAppController {
    /**
     * 格式化请求参数
     */
    private fun packageRequest(params: Map<String, String>?): String {
        // A null or empty map falls through to the empty string, so no query part is added.
        params?.apply {
            if (isNotEmpty()) {
                val request = StringBuilder()
                entries.map {
                    // Only values are URI-encoded and keys are written raw. For example, {"q" to
                    // "a b"} gives "q=a%20b&".
                    request.append("${it.key}=${Uri.encode(it.value)}&")
                }
                // Drops the trailing '&', so "a=1&b=2&" becomes "a=1&b=2". The map is non-empty
                // here, so at least one '&' exists to remove.
                return request.toString().run {
                    substring(0, length - 1)
                }
            }
        }
        return ""
    }

    /**
     * 跳转标准动作
     */
    fun action(path: String, platform: Platform? = null, params: Map<String, String>? = null, callback: PromiseCallbacks? = null) {
        ZANativeProtocol.router.open("bloomhk://$path.action${platform?.run { "/$name" } ?: ""}${if (!params.isNullOrEmpty()) "?" else ""}${packageRequest(params)}", callback)
    }

    /**
     * 跳转导航
     */
    fun navigate(path: String, platform: Platform? = null, params: Map<String, String>? = null, callback: PromiseCallbacks? = null) {
        ZANativeProtocol.router.open("bloomhk://$path.navigate${platform?.run { "/$name" } ?: ""}${if (!params.isNullOrEmpty()) "?" else ""}${packageRequest(params)}", callback)
    }

    /**
     * 回退
     */
    fun pop() {
        // Clears the stacks through StackHelper instead of opening a URL, so no callback is
        // involved.
        StackHelper.defaultInstance.clearStacks()
    }

    /**
     * 跳转
     */
    fun push(path: String, platform: Platform? = null, params: Map<String, String>? = null, callback: PromiseCallbacks? = null) {
        ZANativeProtocol.router.open("bloomhk://$path.push${platform?.run { "/$name" } ?: ""}${if (!params.isNullOrEmpty()) "?" else ""}${packageRequest(params)}", callback)
    }

    /**
     * 置换
     */
    fun replace(path: String, platform: Platform? = null, params: Map<String, String>? = null, callback: PromiseCallbacks? = null) {
        ZANativeProtocol.router.open("bloomhk://$path.replace${platform?.run { "/$name" } ?: ""}${if (!params.isNullOrEmpty()) "?" else ""}${packageRequest(params)}", callback)
    }

    /**
     * 启动路由
     */
    fun start(url: String, callback: PromiseCallbacks? = null) {
        // Opens the URL exactly as given, with no scheme, verb or query added.
        ZANativeProtocol.router.open(url, callback)
    }

    /**
     * 跳转标准动作-挂起
     */
    suspend fun suspendAction(path: String, platform: Platform? = null, params: Map<String, String>? = null) =
        suspendCoroutine<Result2> { continuation ->
            action(path, platform, params, PromiseCallbacks(
                { continuation.resume(Success(it)) },
                { message, code -> continuation.resume(Failure(message, code)) }
            ))
        }

    /**
     * 跳转导航-挂起
     */
    suspend fun suspendNavigate(path: String, platform: Platform? = null, params: Map<String, String>?) =
        suspendCoroutine<Result2> { continuation ->
            navigate(path, platform, params, PromiseCallbacks(
                { continuation.resume(Success(it)) },
                { message, code -> continuation.resume(Failure(message, code)) }
            ))
        }

    /**
     * 跳转-挂起
     */
    suspend fun suspendPush(path: String, platform: Platform? = null, params: Map<String, String>?) =
        suspendCoroutine<Result2> { continuation ->
            push(path, platform, params, PromiseCallbacks(
                { continuation.resume(Success(it)) },
                { message, code -> continuation.resume(Failure(message, code)) }
            ))
        }

    /**
     * 置换-挂起
     */
    suspend fun suspendReplace(path: String, platform: Platform? = null, params: Map<String, String>?) =
        suspendCoroutine<Result2> { continuation ->
            replace(path, platform, params, PromiseCallbacks(
                { continuation.resume(Success(it)) },
                { message, code -> continuation.resume(Failure(message, code)) }
            ))
        }

    /**
     * 回到root
     */
    fun toRoot() {
        // Calls finishAll on the default StackHelper; unlike the route builders, it takes no
        // callback.
        StackHelper.defaultInstance.finishAll()
    }
}
