/*
 * Groups a scheme key and title with the push actions offered under it.
 */
package app.push.scheme

data class SchemeData(
    val schemeKey: String,
    val title: String,
    val actions: List<PushAction>
)
