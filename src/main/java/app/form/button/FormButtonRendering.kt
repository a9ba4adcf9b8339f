/*
 * Holds a form button's click callback and display state, taken from a builder or set to defaults:
 * a no-op click and a default FormButtonState.
 */
package app.form.button

class FormButtonRendering {
    val onButtonClicked: () -> Unit
    val state: FormButtonState

    constructor(builder: FormButtonRenderingBuilder) {
        onButtonClicked = builder.onButtonClicked
        state = builder.state
    }

    constructor() {
        onButtonClicked = {}
        state = FormButtonState()
    }

    /**
     * The builder starts from an existing rendering's values, so any field left unchanged carries
     * over.
     */
    class FormButtonRenderingBuilder(rendering: FormButtonRendering) {
        var onButtonClicked: () -> Unit = rendering.onButtonClicked
        var state: FormButtonState = rendering.state
    }

    companion object
}
