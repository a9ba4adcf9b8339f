/*
 * Opens a route target on a page stack. It maps the target's platform name to a stack type and
 * wraps its promise callbacks into a result handler. It then dispatches on the order name to
 * navigate, replace or push on the default stack helper. It returns false when the platform or
 * order name is unknown or the stack call throws, and true otherwise.
 */
package com.minofen.bloom.component.protocol

import com.minofen.stack.StackType
import app.json.model.JsonMap
import app.link.base.LinkRouter
import app.stack.StackHelper
import app.route.base.router.promise.PromiseCallbacks
import app.route.base.TargetInfo
import app.route.base.router.platform.Platform

class ZAProtocolExecutor : LinkRouter() {

    /**
     * A null callback gives a null handler. An empty result map means the user cancelled.
     * Otherwise isSuccess decides between resolving with resultData and rejecting with code "0"
     * and msg.
     */
    private fun geneStackCallback(callback: PromiseCallbacks?): ((params: JsonMap) -> Unit)? =
        callback?.let { cb ->
            { result: JsonMap ->
                if (result.length() > 0) {
                    result.optBoolean("isSuccess").run {
                        if (this)
                            cb.resolve(result.optString("resultData"))
                        else
                            cb.reject("0", result.optString("msg"))
                    }
                } else {
                    // When cancelAction is null, nothing is called.
                    cb.cancelAction?.invoke()
                }
            }
        }

    private fun getStackType(targetInfo: TargetInfo) =
        when (targetInfo.validPlatform?.name) {
            "native" -> StackType.NATIVE
            "flutter" -> StackType.FLUTTER
            "h5" -> StackType.H5
            "rn" -> StackType.REACT_NATIVE
            else -> null
        }

    override fun runOrder(targetInfo: TargetInfo, platform: Platform): Boolean {
        val stackType = getStackType(targetInfo) ?: return false
        val callback = geneStackCallback(targetInfo.callback)
        // runCatching turns any exception from parsing the content or from the stack call into
        // false. Missing content is parsed as an empty object "{}".
        return runCatching {
            when (targetInfo.order?.name) {
                "navigate" -> {
                    StackHelper.defaultInstance.navigate(
                        stackType,
                        targetInfo.path,
                        JsonMap(targetInfo.content ?: "{}"),
                        callback
                    )
                    true
                }
                "replace" -> {
                    // replace is given no callback, unlike navigate and push.
                    StackHelper.defaultInstance.replace(
                        stackType,
                        targetInfo.path,
                        JsonMap(targetInfo.content ?: "{}")
                    )
                    true
                }
                "push" -> {
                    StackHelper.defaultInstance.push(
                        stackType,
                        targetInfo.path,
                        JsonMap(targetInfo.content ?: "{}"),
                        callback
                    )
                    true
                }
                else -> false
            }
        }.getOrNull() ?: false
    }
}
