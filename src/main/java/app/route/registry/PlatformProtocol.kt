package app.route.registry

import app.route.base.router.platform.Platform
import app.route.handler.FragmentResolver
import app.router.core.route.link.LinkMatcher

/**
 * Base class for a platform protocol, identified by its [platform].
 */
abstract class PlatformProtocol(
    val platform: Platform
) : FragmentResolver, LinkMatcher
