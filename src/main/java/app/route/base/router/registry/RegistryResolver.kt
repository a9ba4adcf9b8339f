/*
 * Derives the RegistryKey for a Uri, or returns null.
 */
package app.route.base.router.registry

import android.net.Uri

interface RegistryResolver {
    fun resolveKey(uri: Uri): RegistryKey?
}
