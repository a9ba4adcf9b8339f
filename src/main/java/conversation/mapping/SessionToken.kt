/*
 * A session token is a JWT, a session string, or the Empty singleton.
 */
package conversation.mapping

sealed class SessionToken {
    data class Jwt(val value: String) : SessionToken()
    data class Session(val value: String) : SessionToken() {
        /**
         * Prints as SessionToken(value=...) rather than the default Session(value=...).
         */
        override fun toString(): String = "SessionToken(value=$value)"
    }
    object Empty : SessionToken ()
}
