/*
 * Adds analytics to routing without changing it. When the target carries a callback, that callback
 * is replaced by a wrapper. The wrapper forwards resolve and reject to the original first, then
 * logs protocol_resolve or protocol_reject. It also passes cancel through and keeps the original
 * reason. Every call then logs protocol_fire with the target's path, order and platforms, and the
 * method always returns false.
 */
package com.minofen.bloom.component.protocol

import app.route.base.TargetInfo
import com.minofen.analytics.ZAAnalytics
import app.route.base.router.promise.PromiseCallbacks
import app.route.base.router.interceptor.Interceptor

class ZALoggerProtocolInterceptor : Interceptor {
    override fun intercept(targetInfo: TargetInfo?): Boolean {
        // The wrapper reuses the original reason, so the fire event and the later resolve or
        // reject events carry the same callbackId.
        targetInfo?.callback?.let { promiseCallback ->
            targetInfo.callback =
                PromiseCallbacks(
                    {
                        promiseCallback.resolve(it)
                        ZAAnalytics.instance.logEvent(
                            "protocol_resolve",
                            linkedMapOf<String, Any>("callbackId" to "${promiseCallback.reason}")
                        )
                    },
                    { code, msg ->
                        promiseCallback.reject(code, msg)
                        ZAAnalytics.instance.logEvent(
                            "protocol_reject",
                            linkedMapOf<String, Any>(
                                "code" to "$code",
                                "message" to "$msg",
                                "callbackId" to "${promiseCallback.reason}"
                            )
                        )
                    },
                    cancelAction = { promiseCallback.cancelAction?.invoke() },
                    promiseCallback.reason
                )
        }
        // A null targetInfo, or any of its null fields, is logged as the text null through the
        // string templates.
        ZAAnalytics.instance.logEvent(
            "protocol_fire",
            linkedMapOf<String, Any>(
                "path" to "${targetInfo?.path}",
                "order" to "${targetInfo?.order?.name}",
                "from" to "${targetInfo?.fromPlatform?.name}",
                "to" to "${targetInfo?.validPlatform?.name}",
                "callbackId" to "${targetInfo?.callback?.reason}"
            )
        )
        return false
    }
}
