/*
 * Holds one report message: a type code, a header string, its JSON text and the source map.
 */
package app.monitor.statistic.message

data class Message(
    val type: Int,
    var logHeaderStr: String,
    var content: String,
    val map: HashMap<String, Any>
)
