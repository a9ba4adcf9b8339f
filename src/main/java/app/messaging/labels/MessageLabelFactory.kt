/*
 * Builds the receipt shown with a chat message: a text label and a status icon. createLabel picks
 * the label from direction, status and age, then maps the status to an icon, reading the current
 * time through an injectable clock.
 */
package app.messaging.labels

import app.messagelog.model.MessageReceipt
import ui.resources.R
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.conversationkit.android.model.MessageType
import zendesk.messaging.android.internal.model.MessageDirection
import zendesk.messaging.android.internal.model.MessageStatusIcon

/**
 * The clock defaults to System.currentTimeMillis but can be replaced, so the one-minute check can
 * run against a fixed time.
 */
class MessageLabelFactory(
    private val labelProvider: LabelProvider,
    private val timestampFormatter: TimestampFormatter,
    private val currentTimeProvider: () -> Long = { System.currentTimeMillis() }
) {
    fun createLabel(
        message: Message,
        messageDirection: MessageDirection
    ): MessageReceipt {
        // Uses message.ʼʼ when it is non-null, otherwise message.ʿʿ; either one is read in
        // milliseconds through .time.
        val messageTime = message.ʼʼ ?: message.ʿʿ
        val messageStatus = message.status
        // The bound is inclusive: with now at 100000 and a message time of 40000, the difference
        // is 60000, so the message is still recent. A future time gives a negative difference and
        // also counts as recent.
        val isMessageRecent = currentTimeProvider() - messageTime.time <= ONE_MINUTE

        val label =
            if (messageDirection == MessageDirection.OUTBOUND) {
                // Pending and failed are checked before age, so an old failed message still shows
                // the retry label.
                when {
                    messageStatus == MessageStatus.PENDING -> {
                        labelProvider.context.getString(R.string.zuia_conversation_message_label_sending)
                    }
                    messageStatus == MessageStatus.FAILED -> {
                        labelProvider.context.getString(R.string.zuia_conversation_message_label_tap_to_retry)
                    }
                    isMessageRecent -> {
                        labelProvider.context
                            .getString(R.string.zuia_conversation_message_label_sent_relative)
                    }
                    else -> {
                        val timestampString = timestampFormatter.format(messageTime)
                        labelProvider.context
                            .getString(
                                R.string.zuia_conversation_message_label_sent_absolute,
                                timestampString
                            )
                    }
                }
            } else {
                val messageType = message.ʾʾ.ᴵᴵ
                // Only failed FORM or FORM_RESPONSE messages get the form error; other failed
                // inbound messages fall through to the time-based label.
                if (messageStatus == MessageStatus.FAILED && (messageType == MessageType.FORM || messageType == MessageType.FORM_RESPONSE)) {
                    labelProvider.context
                        .getString(R.string.zma_form_submission_error)
                } else if (isMessageRecent) {
                    labelProvider.context.getString(R.string.zuia_conversation_message_label_just_now)
                } else {
                    timestampFormatter.format(messageTime)
                }
            }

        // With no else branch, any new status value must be mapped here before this compiles.
        val messageStatusIcon = when (messageStatus) {
            MessageStatus.PENDING -> MessageStatusIcon.TAIL_SENDING
            MessageStatus.SENT -> MessageStatusIcon.TAIL_SENT
            MessageStatus.FAILED -> MessageStatusIcon.FAILED
        }

        return MessageReceipt(
            label = label,
            icon = messageStatusIcon
        )
    }

    private companion object {
        const val ONE_MINUTE = 60000L
    }
}
