/*
 * Pairs a single item's state with an optional bind callback. Builder copies an existing rendering
 * so fields can be changed before building a new one.
 */
package app.ui.state.model.item

class ItemRendering {
    val onBind: ((Item<*>) -> Unit)?
    val state: ItemState

    constructor(builder: Builder) {
        onBind = builder.onBind
        state = builder.state
    }

    /**
     * Default rendering has no callback and an ItemState with a default Item.
     */
    constructor() {
        onBind = null
        state = ItemState()
    }

    class Builder {
        var onBind: ((Item<*>) -> Unit)? = null
        var state: ItemState = ItemState()

        /**
         * Copies both fields, so an unchanged builder rebuilds an equal rendering.
         */
        constructor(rendering: ItemRendering) {
            onBind = rendering.onBind
            state = rendering.state
        }
    }
}
