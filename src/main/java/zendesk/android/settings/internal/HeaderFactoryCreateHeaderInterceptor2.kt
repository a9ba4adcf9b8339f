/*
 * Suspending supplier returning the JSON media type for the content type header
 */
package zendesk.android.settings.internal

internal val CONTENT_TYPE_HEADER: suspend () -> String = { "application/json" }
