/*
 * Holds a connection banner's retry callback and state; Builder copies an existing rendering so
 * callers can change fields and construct a new one.
 */
package app.ui.state.components.BridgeResponder

class ConnectionBannerRendering {
    val onRetryClicked: () -> Unit
    val state: ConnectionBannerState

    constructor(builder: Builder) {
        onRetryClicked = builder.onRetryClicked
        state = builder.state
    }

    companion object {}

    /**
     * The no-argument constructor gives a no-op retry callback and a state that defaults to
     * Connected.
     */
    constructor() {
        onRetryClicked = {}
        state = ConnectionBannerState()
    }

    class Builder(rendering: ConnectionBannerRendering) {
        var onRetryClicked: () -> Unit = rendering.onRetryClicked
        var state: ConnectionBannerState = rendering.state
    }
}
