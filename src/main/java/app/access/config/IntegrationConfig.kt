/*
 * Pairs an integration id with the API client used for it.
 */
package app.access.config

class IntegrationConfig (
    val integrationId: String,
    val sunshineConversationsApi: ConversationApi
)
