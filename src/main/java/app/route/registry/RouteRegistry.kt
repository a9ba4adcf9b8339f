package app.route.registry

import app.route.base.router.platform.Platform

/**
 * Central registry for all platform protocols.
 */
object RouteRegistry {
    val protocols = mutableListOf<PlatformProtocol>()

    /** Register a protocol. Safe to call multiple times */
    fun register(protocol: PlatformProtocol) {
        // Uses equals, so two distinct protocols for the same platform are both kept.
        if (!protocols.contains(protocol)) {
            protocols.add(protocol)
        }
    }

    /** Find a registered protocol by platform */
    fun findProtocol(platform: Platform?): PlatformProtocol? {
        platform ?: return null
        // Compares names; the earliest registration wins.
        return protocols.run { firstOrNull { it.platform.name == platform.name } }
    }
}
