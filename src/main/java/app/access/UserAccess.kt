/*
 * Wraps a user action processor as an access type labelled "UserAccess", with its own string form.
 */
package app.access

import zendesk.conversationkit.android.internal.user.UserActionProcessor

data class UserAccess(
    val userProcessor: UserActionProcessor,
) : AccessType("UserAccess") {
    override fun toString(): String = "UserAccess(userProcessor=$userProcessor)"
}
