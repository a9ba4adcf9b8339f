/*
 * Copies eight of a Message's fields into a data class, so its generated equals and hashCode
 * compare only those fields.
 */
package conversation.mapping

import java.util.Date
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus

data class EssentialMessageData(
    val id: String,
    val author: Author,
    val status: MessageStatus,
    val received: Date,
    val content: MessageContent,
    val metadata: Map<String, Any?>?,
    val sourceId: String?,
    val localId: String
) {
    /**
     * Builds the copy straight from a Message in declaration order; metadata and sourceId may be
     * null.
     */
    constructor(message: Message) : this(
        message.id,
        message.author,
        message.status,
        message.received,
        message.content,
        message.metadata,
        message.sourceId,
        message.localId
    )
}
