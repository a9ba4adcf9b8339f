/*
 * Declares dispatching a URL for a platform and mapping a registry key to a RouteProtocol, or
 * null.
 */
package app.route.base

import app.route.base.router.platform.Platform
import app.route.base.router.registry.RegistryKey

interface TargetHandler {
    fun dispatch(url: String, platform: Platform)

    fun findAuthorityHandler(registryKey: RegistryKey): RouteProtocol?
}
