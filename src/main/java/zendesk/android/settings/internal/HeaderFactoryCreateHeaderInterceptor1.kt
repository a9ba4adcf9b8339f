/*
 * Suspending supplier returning the JSON media type for the Accept header
 */
package zendesk.android.settings.internal

internal val ACCEPT_HEADER: suspend () -> String = { "application/json" }
