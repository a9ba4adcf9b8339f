/*
 * Declares a suspend-based contract for creating and loading conversations, resolving users,
 * sending messages and activity, and attaching or detaching a ResultCallback listener. Several
 * calls return Result, while the status, session and activity calls return Unit.
 */
package app.conversation

import zendesk.conversationkit.android.model.ActivityData
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.User

internal interface ConversationService {

    suspend fun createConversation(): Result<Conversation>

    suspend fun getConversation(id: String): Result<Conversation>

    /**
     * Unlike fetchUser, this is not suspending and gives a nullable User rather than a Result.
     */
    fun currentUser(): User?

    suspend fun fetchStatus()

    suspend fun fetchUser(): Result<User>

    suspend fun fetchUserById(id: String): Result<User>

    suspend fun fetchStatusById(id: String)

    suspend fun sendMessage(message: Message, id: String): Result<Message>

    suspend fun fetchSessionInfo()

    suspend fun fetchClientInfo(): Result<Unit>

    suspend fun sendActivity(activityData: ActivityData, id: String)

    fun unregisterListener(resultCallback: ResultCallback)

    fun setListener(resultCallback: ResultCallback)
}
