package app.form.button

import android.view.View
import zendesk.ui.android.conversation.form.FieldRendering
import zendesk.ui.android.conversation.form.FieldView

class FocusSelectListener(val fieldView: FieldView, val selectRendering: FieldRendering.Select) :
    View.OnFocusChangeListener {
    /**
     * Runs whenever focus is gained or lost; both field view calls happen either way.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Pass the new focus state on to the rendering's callback
        selectRendering.`ˆˆ`(hasFocus)
        fieldView.`ˉˉ`(true)
        fieldView.`ʿʿ`()
    }
}
