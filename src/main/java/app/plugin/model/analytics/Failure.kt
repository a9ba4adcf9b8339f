/*
 * Error case of Result2, carrying an optional code and message.
 */
package app.plugin.model.analytics

data class Failure(val code: String?, val message: String?) : Result2()
