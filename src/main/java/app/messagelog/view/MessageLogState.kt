/*
 * Holds one snapshot of the message log's display state: its rows, a scroll-to-bottom flag,
 * displayed form fields keyed by integer, and optional colors.
 */
package app.messagelog.view

import androidx.annotation.ColorInt
import app.messagelog.model.MessageListItem
import zendesk.ui.android.conversation.form.DisplayedField

internal data class MessageLogState(
    val messageLogEntryList: List<MessageListItem> = emptyList(),
    val shouldScrollToBottom: Boolean = false,
    val mapOfDisplayedFields: Map<Int, DisplayedField> = HashMap(),
    @ColorInt val outboundMessageColor: Int? = null,
    @ColorInt val actionColor: Int? = null,
    @ColorInt val notifyColor: Int? = null
)
