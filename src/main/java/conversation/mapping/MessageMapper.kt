/*
 * Turns REST transfer objects into the conversation kit's models. toMessage builds a Message from
 * a MessageDto: it picks the author type, message type and content from the DTO's values, falling
 * back to defaults for unknown ones. enrichFormResponseFields runs on an already mapped Message
 * and needs a Conversation that holds the quoted form. toConfig assembles a Config whose retry
 * policy comes from nested values of the config response.
 */
package conversation.mapping

import java.util.Date

import kit.conversation.mapping.conversation.app.dto.toAction
import kit.conversation.mapping.conversation.app.dto.toField

import zendesk.conversationkit.android.internal.rest.model.ConfigResponseDto
import zendesk.conversationkit.android.internal.rest.model.MessageDto
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.AuthorType
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageItem
import zendesk.conversationkit.android.model.MessageItemSize
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.conversationkit.android.model.MessageType

/**
 * Matching on either identifier is enough, so two messages count as equal if just one of the pairs
 * agrees.
 */
internal fun Message.remoteOrLocalIdsAreEqual(message: Message) =
    (ˈˈ == message.ˈˈ || ᴵᴵ == message.ᴵᴵ)

internal fun MessageDto.toMessage(
    uniqueMessageIdentifier: Date? = null,
    localId: String = ʻʽ?.ʽʽ ?: ᴵᴵ
): Message {
    // A null or unknown author type value becomes USER.
    val messageAuthorType = AuthorType.values().find { it.value == ʽʽ } ?: AuthorType.USER
    val author = Author(
        ʻʻ,
        messageAuthorType,
        ʼʼ ?: "",
        ʿʿ
    )
    // Every mapped message is marked SENT, whatever the DTO holds.
    val messageStatus = MessageStatus.SENT
    // The DTO value is treated as seconds and scaled to the milliseconds Date expects. For
    // example, 1.5 becomes Date(1500), with any fraction of a millisecond cut off.
    val messageTimestamp = Date((ʾʾ * 1000).toLong())
    // Unknown or null types become UNSUPPORTED, which falls through to the else branch below.
    val messageType = MessageType.values().find { it.value == ˆˆ } ?: MessageType.UNSUPPORTED
    val content = when (messageType) {
        // Missing strings become empty and a missing size becomes 0.
        MessageType.IMAGE -> MessageContent.Image(ˉˉ.orEmpty(), ˎˎ.orEmpty(), null, ˑˑ.orEmpty(), ᵔᵔ ?: 0)
        MessageType.FILE -> MessageContent.File(ˉˉ.orEmpty(), ˋˋ.orEmpty(), ˎˎ.orEmpty(), ˑˑ.orEmpty(), ᵔᵔ ?: 0)
        // Entries that toField cannot convert are dropped, and a null list gives a form with no
        // fields.
        MessageType.FORM -> MessageContent.Form((ﹶﹶ ?: emptyList()).mapNotNull { it.toField() }, ٴٴ ?: false)
        MessageType.FORM_RESPONSE -> MessageContent.FormResponse(ʻʼ.orEmpty(), (ﹶﹶ ?: emptyList()).mapNotNull { it.toField() })
        // List pickers have no content type of their own; they are shown as text with actions, and
        // unconvertible actions are dropped.
        MessageType.LIST_PICKER -> MessageContent.Text(
            ˉˉ.orEmpty(),
            (ᵢᵢ.orEmpty()).mapNotNull { it.toAction() })

        MessageType.CAROUSEL -> MessageContent.Carousel(
            ⁱⁱ.orEmpty().map {
                MessageItem(
                    it.ᴵᴵ,
                    it.ʻʻ,
                    it.ʽʽ.mapNotNull { action -> action.toAction() },
                    if (it.ʼʼ == "large") MessageItemSize.LARGE else MessageItemSize.COMPACT,
                    it.ʿʿ,
                    it.ʾʾ,
                    it.ˆˆ
                )
            }
        )
        // Any other type is shown as plain text when a text is present.
        else -> {
            val content = ˈˈ
            // Null or blank text, such as "  ", yields Unsupported content instead of an empty
            // bubble.
            if(content.isNullOrBlank()) {
                MessageContent.Unsupported()
            }
            else MessageContent.Text(content)
        }
    }
    return Message(
        ᴵᴵ,
        author,
        messageStatus,
        uniqueMessageIdentifier,
        messageTimestamp,
        content,
        ˏˏ,
        ʻʽ?.ᴵᴵ ?: "",
        localId,
        ˊˊ
    )
}

// Copies the values of the quoted form's fields into the fields of this form response.
internal fun Message.enrichFormResponseFields(conversation: Conversation): Message {
    // The smart cast on ʾʾ lets the block read quotedMessageId and fields; other content is
    // returned as is.
    if (ʾʾ is MessageContent.FormResponse) {
        // The message is returned unchanged if the quoted message is absent or its content is not
        // a Form.
        val quotedForm =
            conversation.ˏˏ.find { it.ᴵᴵ == ʾʾ.quotedMessageId }?.ʾʾ as? MessageContent.Form
                ?: return this

        // Each field is matched to the quoted form's field with the same ᴵᴵ and the same subtype.
        // If the subtypes differ, the as? cast yields null and the field is kept unchanged.
        val enrichedFields = ʾʾ.fields.map { field ->
            when (field) {
                is Field.Text -> {
                    val quotedField =
                        quotedForm.ʻʻ.find { it.ᴵᴵ == field.ᴵᴵ } as? Field.Text
                    if (quotedField != null)
                        field.copy(
                            ʼʼ = quotedField.ʼʼ,
                            ʿʿ = quotedField.ʿʿ,
                            ʾʾ = quotedField.ʾʾ
                        )
                    else field
                }
                is Field.Email -> {
                    val quotedField =
                        quotedForm.ʻʻ.find { it.ᴵᴵ == field.ᴵᴵ } as? Field.Email
                    if (quotedField != null)
                        field.copy(
                            ʼʼ = quotedField.ʼʼ
                        )
                    else field
                }
                is Field.Select -> {
                    val quotedField =
                        quotedForm.ʻʻ.find { it.ᴵᴵ == field.ᴵᴵ } as? Field.Select
                    if (quotedField != null)
                        field.copy(
                            ʼʼ = quotedField.ʼʼ,
                            ʿʿ = quotedField.ʿʿ,
                            ʾʾ = quotedField.ʾʾ
                        )
                    else field
                }
            }
        }
        // The rebuilt content keeps the original quotedMessageId, so the enriched message still
        // points at the same form.
        val enrichedContent = MessageContent.FormResponse(
            quotedMessageId = ʾʾ.quotedMessageId,
            fields = enrichedFields
        )
        return this.copy(ʾʾ = enrichedContent)
    }
    return this
}

internal fun ConfigResponseDto.toConfig() =
    Config(
        App(ᴵᴵ.ᴵᴵ.ᴵᴵ, ᴵᴵ.ᴵᴵ.ʻʻ, ᴵᴵ.ᴵᴵ.ʽʽ),
        ᴵᴵ.ʻʻ.ᴵᴵ,
        RestRetryPolicy(
            regularInterval = ᴵᴵ.ʽʽ.ᴵᴵ.ᴵᴵ,
            aggressiveInterval = ᴵᴵ.ʽʽ.ᴵᴵ.ʻʻ,
            backoffMultiplier = ᴵᴵ.ʽʽ.ʻʻ,
            maxRetries = ᴵᴵ.ʽʽ.ʽʽ
        )
    )
