package app.route.handler

import app.route.base.router.platform.Platform
import app.route.base.router.promise.PromiseCallbacks

/**
 * Resolves the [PromiseCallbacks] for a fragment on a [Platform].
 */
interface FragmentResolver {
    /** Find [PromiseCallbacks] for [fragment] on [platform] */
    fun resolve(platform: Platform, fragment: String?): PromiseCallbacks?
}
