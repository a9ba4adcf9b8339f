/*
 * Holds an app's id, status and name as plain strings.
 */
package conversation.mapping

data class App(
    val id: String,
    val status: String,
    val name: String
)
