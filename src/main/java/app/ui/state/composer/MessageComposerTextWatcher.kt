/*
 * Listens to composer text edits and calls back into the composer view for non-blank text; the
 * other watcher hooks stay empty.
 */
package app.ui.state.composer

import android.text.Editable
import android.text.TextWatcher

import zendesk.ui.android.conversation.composer.MessageComposerView

class MessageComposerTextWatcher(
        val composerView: MessageComposerView
): TextWatcher{

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    // Notifies the composer view's callback whenever the text is not blank
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text gives null here, which fails the true check.
        if (s?.isNotBlank() == true) composerView.ˆᴵ.ʽʽ.invoke()
    }
}
