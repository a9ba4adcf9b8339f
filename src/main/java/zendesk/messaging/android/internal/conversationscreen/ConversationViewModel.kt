/*
 * Keeps a SavedStateHandle and an Int-keyed mutable map of displayed form fields, both tied to
 * this ViewModel's lifetime.
 */
package zendesk.messaging.android.internal.conversationscreen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import zendesk.ui.android.conversation.form.DisplayedField

internal class ConversationViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    val displayedFields: MutableMap<Int, DisplayedField> = mutableMapOf()
}
