/*
 * Declares the conversation store and connectivity observer that implementers must supply to
 * access components.
 */
package app.access

import zendesk.conversationkit.android.internal.ConnectivityObserver
import zendesk.conversationkit.android.internal.ConversationKitStore

interface AccessDependencies {
    companion object;

    val conversationKitStore: ConversationKitStore
    val connectivityObserver: ConnectivityObserver
}
