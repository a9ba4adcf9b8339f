/*
 * Maps bridge actions to labels, carrying user and conversation values across and returning
 * Unsupported for anything else.
 */
package app.access.processor

import app.access.BridgeResponder
import app.access.DictKeys
import app.access.LabelProvider
import zendesk.logger.Logger

class AccessActionProcessor : DictKeys {
    override suspend fun processAction(action: BridgeResponder): LabelProvider = when (action) {
        is BridgeResponder.UserAction -> LabelProvider.User(action.value)
        is BridgeResponder.ConversationAction -> LabelProvider.Conversation(action.value, action.secondary)
        else -> {
            // Unknown actions do not throw; the caller receives the Unsupported marker instead.
            Logger.ʿʿ("NoAccessActionProcessor", "$action cannot processed.")
            LabelProvider.Unsupported
        }
    }
}
