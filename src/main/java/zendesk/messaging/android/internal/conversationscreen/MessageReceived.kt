/*
 * Answers a received message by sending the store a read event for the given conversation.
 */
package zendesk.messaging.android.internal.conversationscreen

import app.messaging.labels.BridgeResponder
import zendesk.conversationkit.android.model.ActivityData

internal suspend fun handleMessageReceived(
    store: ConversationScreenStore,
    conversationId: String
) {
    // The event pairs the CONVERSATION_READ activity with conversationId.
    store.sendEvent(
        BridgeResponder.Event(
            ActivityData.CONVERSATION_READ,
            conversationId
        )
    )
}
