/*
 * Logs the current user out and reports the result to the given method channel as logout_success
 * or logout_failure. Thrown errors are printed and sent with their message under the error key
 */
package unnamed

import app.core.StackInfo
import io.flutter.plugin.common.MethodChannel
import zendesk.android.Zendesk

suspend fun zendeskMessagingLogoutUser(channel: MethodChannel) {
    try {
        val user = Zendesk.instance.logoutUser()
        if (user is StackInfo.Failure) {
            channel.invokeMethod("logout_failure", null)
            return
        }
        channel.invokeMethod("logout_success", null)
    } catch (e: Throwable) {
        println("[ZendeskMessaging] - Logout failure : ${e.message}")
        channel.invokeMethod("logout_failure", mapOf("error" to e.message));
    }
}
