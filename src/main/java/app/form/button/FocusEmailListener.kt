package app.form.button

import android.view.View
import zendesk.ui.android.conversation.form.FieldRendering
import zendesk.ui.android.conversation.form.FieldView

class FocusEmailListener(val fieldView: FieldView, val emailRendering: FieldRendering.Email) :
    View.OnFocusChangeListener {
    /**
     * Runs on both gaining and losing focus, so `ʿʿ`() is always called.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Pass the new focus state on to the rendering's callback
        emailRendering.`ˆˆ`(hasFocus)
        fieldView.`ʿʿ`()
    }
}
