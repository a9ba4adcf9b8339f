/*
 * Picks the candidate platform whose name equals the URI path with its outer slashes removed, and
 * chooses between a source platform and a candidate list.
 */
package app.link.scheme

import android.net.Uri
import app.route.base.router.platform.Platform
import app.route.base.router.platform.PlatformResolver

/**
 * resolve platform by path
 */
class PathSegmentResolver : PlatformResolver {
    internal var candidates: List<Platform> = emptyList()
    override fun resolvePlatform(uri: Uri): Platform? =
        uri.path?.takeIf { it.length > 1 }?.let {
            // Path "/flutter/" gives "flutter", and "/" is skipped by the length check.
            val targetPlatformName = it.trim('/')
            candidates.find { it.name == targetPlatformName }
        }

    /**
     * Keeps srcPlatform only when the list contains it; otherwise returns the first candidate, or
     * null for a null or empty list.
     */
    override fun selectPlatform(srcPlatform: Platform?, candidates: List<Platform>?): Platform? =
        srcPlatform.takeIf { it != null && candidates != null && it in candidates }
            ?: candidates?.firstOrNull()
}
