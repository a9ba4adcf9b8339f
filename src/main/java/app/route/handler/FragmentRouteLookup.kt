/*
 * Creates promise callbacks by handing the uri's fragment to the protocol registered for the
 * source platform; returns null when either is missing.
 */
package app.route.handler

import android.net.Uri
import app.route.base.router.platform.Platform
import app.route.base.router.promise.PromiseCallbacks
import app.route.base.router.promise.PromiseFactory
import app.route.registry.RouteRegistry

class FragmentRouteLookup : PromiseFactory {

    override fun createPromise(uri: Uri, from: Platform): PromiseCallbacks? {
        // The fragment wins; callbackId is used only when the uri has no fragment.
        val fragment = uri.fragment ?: uri.getQueryParameter("callbackId")
        if (fragment == null) return null
        val protocol = RouteRegistry.findProtocol(from)
        return protocol?.resolve(from, fragment)
    }
}
