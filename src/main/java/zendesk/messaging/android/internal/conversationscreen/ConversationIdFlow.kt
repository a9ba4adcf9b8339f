/*
 * Maps a flow of StackInfo values to a flow of conversation ids.
 */
package zendesk.messaging.android.internal.conversationscreen

import app.messaging.labels.StackInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationIdFlow(private val upstream: Flow<StackInfo>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects upstream again, filtering through a new
        // ConversationIdCollector.
        upstream.collect(ConversationIdCollector(collector))
    }
}
