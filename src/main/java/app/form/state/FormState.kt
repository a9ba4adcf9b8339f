/*
 * Pairs an optional String callback with an image cell state; without a builder, the callback is
 * null and the image cell uses its defaults.
 */
package app.form.state

class FormState {
    /**
     * Nullable, so callers must check it before calling it.
     */
    val fieldRenderers: ((String) -> Unit)?
    val imageCell: ImageCellState

    constructor(builder: FormStateBuilder) {
        fieldRenderers = builder.fieldRenderers
        imageCell = builder.imageCell
    }

    constructor() {
        fieldRenderers = null
        imageCell = ImageCellState()
    }

    class FormStateBuilder {
        var fieldRenderers: ((String) -> Unit)? = null
        var imageCell: ImageCellState = ImageCellState()
    }
}
