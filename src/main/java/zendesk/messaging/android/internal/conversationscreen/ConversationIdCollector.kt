/*
 * Turns each StackInfo into its conversation id and passes the id downstream.
 */
package zendesk.messaging.android.internal.conversationscreen

import app.messaging.labels.StackInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationIdCollector(private val downstream: FlowCollector<String>) : FlowCollector<StackInfo> {

    override suspend fun emit(value: StackInfo) {
        // Values with no conversation or no id are dropped.
        value.conversation?.id?.let { downstream.emit(it) }
    }
}
