/*
 * Pairs an optional view callback with the conversation header's display state.
 */
package app.ui.state.components.header

class ConversationHeaderRendering {
    val viewRendering: (() -> Unit)?
    val state: ConversationHeaderState

    constructor() {
        viewRendering = null
        state = ConversationHeaderState()
    }

    constructor(builder: Builder) {
        viewRendering = builder.viewRendering
        state = builder.state
    }

    /**
     * Unlike the banner's Builder, this one starts from a null callback and a default state
     * instead of copying an existing rendering.
     */
    class Builder {
        var viewRendering: (() -> Unit)? = null
        var state: ConversationHeaderState = ConversationHeaderState()
    }
}
