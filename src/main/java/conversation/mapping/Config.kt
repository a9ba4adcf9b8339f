/*
 * Bundles the app, base URL and REST retry policy together.
 */
package conversation.mapping

data class Config(
    val app: App,
    val baseUrl: String,
    val restRetryPolicy: RestRetryPolicy
)
