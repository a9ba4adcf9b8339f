/*
 * Pairs a group's state with an optional callback that takes an item. Builder copies an existing
 * rendering so callers can change either field and build a new one from it.
 */
package app.ui.state.model.item

class ItemGroupRendering {
    val onBind: ((Item<*>) -> Unit)?
    val state: ItemGroupState

    constructor(builder: Builder) {
        onBind = builder.onBind
        state = builder.state
    }

    /**
     * Default rendering has no callback and a group state with no items.
     */
    constructor() {
        onBind = null
        state = ItemGroupState()
    }

    class Builder {
        var onBind: ((Item<*>) -> Unit)? = null
        var state: ItemGroupState = ItemGroupState()

        /**
         * A Builder can only start from an existing rendering, so use ItemGroupRendering() for
         * defaults.
         */
        constructor(rendering: ItemGroupRendering) {
            onBind = rendering.onBind
            state = rendering.state
        }
    }
}
