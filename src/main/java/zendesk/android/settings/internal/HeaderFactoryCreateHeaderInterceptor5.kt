/*
 * Suspending supplier returning the same fixed SDK path string every time
 */
package zendesk.android.settings.internal

val extension: suspend () -> String = { "mobile/android/sdk/messaging" }
