package app.route.registry

import app.route.base.router.platform.Platform
import app.route.handler.FragmentResolver
import app.link.base.TargetMatcher

/**
 * Base class for a platform protocol, identified by its [platform].
 */
abstract class PlatformProtocol(
    val platform: Platform
) : FragmentResolver, TargetMatcher
