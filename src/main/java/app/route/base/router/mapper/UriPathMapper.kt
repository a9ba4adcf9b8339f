/*
 * Maps an Android Uri to a route path string, or null.
 */
package app.route.base.router.mapper

import android.net.Uri

interface UriPathMapper {
    fun mapToPath(uri: Uri): String?
}
