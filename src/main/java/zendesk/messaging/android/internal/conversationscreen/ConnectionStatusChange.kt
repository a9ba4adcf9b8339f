/*
 * Handles a connection status change by calling the store's updateConnectionStatus.
 */
package zendesk.messaging.android.internal.conversationscreen

internal suspend fun handleConnectionStatusChanged(
    store: ConversationScreenStore
) {
    store.updateConnectionStatus()
}
