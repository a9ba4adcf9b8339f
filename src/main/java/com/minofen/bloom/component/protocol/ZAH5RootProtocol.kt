/*
 * Opens http and https URLs as in-app H5 pages. The start method copies the hasHeader and title
 * query parameters, then derives a page id from the URL. It records the URL under that id in
 * ZAH5Protocol.runningRegisterPages, pushes an H5 stack entry with the parameters, and logs a
 * protocol_fire event.
 */
package com.minofen.bloom.component.protocol

import android.net.Uri
import com.za.h5.protocol.ZAH5Protocol
import com.minofen.analytics.ZAAnalytics
import com.minofen.stack.StackType
import app.stack.StackHelper
import app.json.model.JsonMap
import protocol.router.UriHandler
import app.route.base.router.platform.Platform
import java.security.MessageDigest

object ZAH5RootProtocol : UriHandler {
    override fun matching(uri: Uri): Boolean {
        // The prefix check covers both http and https, and a URI without a scheme does not match.
        return uri.scheme?.startsWith("http") ?: false
    }

    override fun start(url: String, from: Platform) {
        val params: JsonMap = JsonMap()
        val uri = Uri.parse(url)
        if (uri != null) {
            uri.getQueryParameter("hasHeader")?.let { params.put("hasHeader", it) }
            uri.getQueryParameter("title")?.let { params.put("title", it) }
        }
        // Page id: hex MD5 of the url, or the encoded url if hashing fails
        val pageId =
            kotlin.runCatching {
                // Each digest byte is masked to 0..255 and printed as two hex digits, so byte -1
                // gives ff and the 16-byte digest makes a 32-character id.
                MessageDigest.getInstance("MD5")
                    .digest(url.toByteArray())
                    .fold(
                        "",
                        { str, it -> str + String.format("%02x", it.toInt() and 0xff) }
                    )
            }.getOrElse { Uri.encode(url) } + ".h5"

        ZAH5Protocol.runningRegisterPages[pageId] = url
        StackHelper.defaultInstance.push(StackType.H5, pageId, params)
        ZAAnalytics.instance.logEvent(
            "protocol_fire",
            linkedMapOf<String, Any>(
                "path" to url,
                "order" to "navigate",
                "from" to from.name,
                "to" to "h5",
                "callbackId" to "${uri.fragment}",
            )
        )
    }
}
