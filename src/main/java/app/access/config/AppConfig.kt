/*
 * Holds an app id together with the listener used as the conversations API.
 */
package app.access.config

class AppConfig(
    val appId: String,
    val sunshineConversationsApi: DialogOkListener,
)
