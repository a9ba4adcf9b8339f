package app.route.query

import android.net.Uri
import app.route.base.router.mapper.UriPathMapper
import app.json.model.JsonMap

/**
 * Maps the uri's query parameters, except callbackId, to a JSON string.
 */
class QueryParser : UriPathMapper {
    override fun mapToPath(uri: Uri): String? {
        // Uris without query parameters yield null.
        val keys = uri.queryParameterNames
        if (keys.isEmpty()) return null

        // collect query parameters, skipping callbackId.
        val jsMap = JsonMap()
        // A uri whose only parameter is callbackId yields an empty JSON object, not null.
        keys.forEach { key ->
            if (key != "callbackId") jsMap.put(key, uri.getQueryParameter(key))
        }
        return jsMap.toString()
    }
}
