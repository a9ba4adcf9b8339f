/*
 * Wraps the form's response state; FormRenderingBuilder starts from an empty FormResponseState,
 * not from an existing rendering.
 */
package app.form.button

class FormRendering {
    val responseState: FormResponseState

    constructor(builder: FormRenderingBuilder) {
        responseState = builder.responseState
    }

    constructor() {
        responseState = FormResponseState()
    }

    class FormRenderingBuilder {
        var responseState: FormResponseState = FormResponseState()
    }
}
