package unnamed

object SessionState {
    @JvmField
    var loggedOut = false
}
