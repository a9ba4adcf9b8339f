/*
 * Models the rows a message log list can show: message bubbles with their sender, layout, status
 * and receipt data, day and time dividers, quick reply choices, and an unread messages divider.
 * Every row shares a string id through the sealed base, so a `when` over the subtypes can be
 * exhaustive.
 */
package app.messagelog.model

import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageAction
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.messaging.android.internal.model.MessageDirection
import zendesk.messaging.android.internal.model.MessagePosition
import zendesk.messaging.android.internal.model.MessageShape

internal sealed class MessageListItem(open val id: String) {

    data class MessageContainer(
        override val id: String,
        val label: String?,
        val avatarUrl: String?,
        val direction: MessageDirection,
        val position: MessagePosition,
        val shape: MessageShape,
        val status: MessageStatus,
        val message: Message,
        val receipt: MessageReceipt?
    ) : MessageListItem(id)

    /**
     * Both divider kinds hold the timestamp as a plain string and differ only by their type.
     */
    sealed class TimeDivider(id: String, open val timestamp: String) : MessageListItem(id) {
        data class MessageDayDivider(
            override val id: String,
            override val timestamp: String
        ) : TimeDivider(id, timestamp)

        data class MessageTimeDivider(
            override val id: String,
            override val timestamp: String
        ) : TimeDivider(id, timestamp)
    }

    data class QuickReply(
        override val id: String,
        val replies: List<MessageAction.Reply>
    ) : MessageListItem(id)

    data class UnreadMessagesDivider(
        override val id: String,
        val text: String
    ) :MessageListItem(id)
}
