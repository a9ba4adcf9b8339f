/*
 * Carries the connection banner's current connection status, which defaults to Connected.
 */
package app.ui.state.components.BridgeResponder

data class ConnectionBannerState(
    val connectionState: ConnectionState = ConnectionState.Connected
) {
    /**
     * Each status is a singleton object whose label repeats its own name.
     */
    sealed class ConnectionState(val label: String) {
        object Connected : ConnectionState("Connected")
        object Disconnected : ConnectionState("Disconnected")
        object Reconnected : ConnectionState("Reconnected")
        object Reconnecting : ConnectionState("Reconnecting")
    }
}
