/*
 * Creates the promise callbacks for a Uri on a platform, or null.
 */
package app.route.base.router.promise

import android.net.Uri
import app.route.base.router.platform.Platform

interface PromiseFactory {
    fun createPromise(
        uri: Uri,
        platform: Platform,
    ): PromiseCallbacks?
}
