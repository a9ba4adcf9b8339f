/*
 * Success case of Result2, whose result string may be null.
 */
package app.plugin.model.analytics

data class Success(val result: String?) : Result2()
