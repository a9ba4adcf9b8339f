/*
 * Pairs a receipt label with a status icon for one message.
 */
package app.messagelog.model

import zendesk.messaging.android.internal.model.MessageStatusIcon

internal data class MessageReceipt(
    val label: String,
    val icon: MessageStatusIcon
)
