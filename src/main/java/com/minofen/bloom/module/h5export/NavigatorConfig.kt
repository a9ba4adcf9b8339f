/*
 * Exposes a module named "navigator" whose actions map links action names to navigation lambdas.
 * Each lambda takes a target, success and failure callbacks, and a completion callback. Actions
 * that read input parse the target's content as a JSON object, then build or pass on a URL, or
 * call clearStacks on StackHelper. Every action invokes completion once its work returns and never
 * calls success or fail.
 */
package com.minofen.bloom.module.h5export

import android.net.Uri
import app.core.lib.common.ProcessState.JsonUtils
import app.plugin.model.analytics.PageInfo
import app.plugin.model.analytics.Module
import app.route.base.TargetInfo
import app.link.scheme.H5Scheme
import app.stack.StackHelper
import com.za.h5.protocol.ZAH5Protocol
import com.za.protocol.ZARootProtocol
import org.json.JSONObject

class NavigatorConfig: Module {
    override val name: String
        get() = "navigator"
    override val pages: List<PageInfo>
        get() = arrayListOf()

    @JvmField
    val navigateTo: (TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?) -> Unit = { target, success, fail, completion ->
        val params = target?.content?.let {
            // Parse failures, like null content, fall back to an empty JSONObject, so malformed
            // content yields an empty url rather than an exception.
            runCatching {
                JsonUtils.parseJsonObject(it)
            }.getOrNull()
        } ?: JSONObject()
        val url = Uri.parse(params.optString("url"))
            .buildUpon()
            .apply {
                params.keys().forEach {
                    if (it != "url")
                        appendQueryParameter(it, params.optString(it))
                }
            }
            .build().toString()
        ZARootProtocol.routeUrl(url, H5Scheme(alias = target?.fromPlatform?.alias))
        completion?.invoke()
    }

    @JvmField
    val navigateBack: (TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?) -> Unit = { target, success, fail, completion ->
        val params = target?.content?.let {
            runCatching {
                JsonUtils.parseJsonObject(it)
            }.getOrNull()
        } ?: JSONObject()
        val url = params.optString("url")
        var delta = params.optInt("delta", 1)
        if (url.isEmpty()) {
            // closes delta pages, one at a time
            while(delta-- > 0) {
                // Because delta defaults to 1, a missing delta runs clearStacks once, while a zero
                // or negative delta runs it no times.
                StackHelper.defaultInstance.clearStacks()
            }
        } else {
            // A non-empty url is started in place of any popping, and delta is ignored.
            ZAH5Protocol.start(url, H5Scheme(alias = target?.fromPlatform?.alias))
        }
        completion?.invoke()
    }

    @JvmField
    val redirectTo: (TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?) -> Unit = { target, success, fail, completion ->
        val params = target?.content?.let {
            runCatching {
                JsonUtils.parseJsonObject(it)
            }.getOrNull()
        } ?: JSONObject()
        val url = params.optString("url")
        val hasHeader = params.optString("hasHeader")
        val title = params.optString("title")
        if (url.startsWith("http")) {
            // web urls are wrapped in a replace link that carries the header flag and title; its page id names the url
            ZAH5Protocol.runningRegisterPages["${Uri.encode(url)}.h5"] = url
            // Each value is URI-encoded, so separators in the web url cannot split this link's
            // query, and the encoded url matches the key registered just above.
            ZAH5Protocol.start("bloomhk://${Uri.encode(url)}.h5.replace/?url=${Uri.encode(url)}&hasHeader=${Uri.encode(hasHeader)}&title=${Uri.encode(title)}", H5Scheme(alias = target?.fromPlatform?.alias))
        } else {
            // Non-http urls, including an empty one, are started unchanged, and hasHeader and
            // title are dropped.
            ZAH5Protocol.start(url, H5Scheme(alias = target?.fromPlatform?.alias))
        }
        completion?.invoke()
    }

    /**
     * Ignores the target's content and calls clearStacks exactly once.
     */
    @JvmField
    val close: (TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?) -> Unit = { target, success, fail, completion ->
        StackHelper.Companion.defaultInstance.clearStacks()
        completion?.invoke()
    }

    /**
     * The getter builds a new map on each access, and "navigate" is a second key for the same
     * navigateTo lambda.
     */
    override val actions: Map<String, (TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?) -> Unit>
        get() = mapOf(
            "navigateTo" to navigateTo,
            "navigate" to navigateTo,
            "navigateBack" to navigateBack,
            "redirectTo" to redirectTo,
            "close" to close,
        )
}
