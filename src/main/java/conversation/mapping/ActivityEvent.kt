/*
 * Carries an activity update for one conversation; everything except the conversation id may be
 * null.
 */
package conversation.mapping

import java.util.Date
import zendesk.conversationkit.android.model.ActivityData
import zendesk.conversationkit.android.model.AuthorType

data class ActivityEvent(
    val conversationId: String,
    val activityData: ActivityData?,
    val userId: String?,
    val role: AuthorType?,
    val lastRead: Date?
)
