/*
 * Handles only the keyboard's Next action, and runs onSubmit when FormView.`ʻʻ`(formView) returns
 * true.
 */
package app.form.button

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.widget.TextView
import zendesk.ui.android.conversation.form.FormView

class EditorActionListener(val formView: FormView, val onSubmit: () -> Unit) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == IME_ACTION_NEXT) {
            if (FormView.`ʻʻ`(formView)) onSubmit()
        }
        // Returning false leaves the event unconsumed, so the system's default Next handling still
        // runs, even after onSubmit.
        return false
    }
}
