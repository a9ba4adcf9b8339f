/*
 * Resolves a Uri's platform and picks one from the current platform and alternatives.
 */
package app.route.base.router.platform

import android.net.Uri

interface PlatformResolver {
    fun resolvePlatform(uri: Uri): Platform?

    fun selectPlatform(currentPlatform: Platform?, alternatives: List<Platform>?,): Platform?
}
