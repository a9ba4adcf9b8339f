package app.access

import app.conversation.Result2

/**
 * Cast is unchecked because T is erased, so the Unit payload goes back unverified.
 */
@Suppress("UNCHECKED_CAST")
class DefaultConnectionProvider : StackInfo {
    // Always reports success with Unit, whatever the action.
    override suspend fun <T> provideConnection(bridgeResponder: BridgeResponder): Result2<T> =
        Result2.Success2(Unit) as Result2<T>
}
