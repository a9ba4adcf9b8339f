/*
 * OkHttp callback that calls pushManager.initJPush() when the request fails. On any response it
 * closes the body and requests the Firebase Messaging token, passing the finished task to
 * ZAPushManager.onTokenComplete.
 */
package app.push.config

import com.google.firebase.messaging.FirebaseMessaging
import com.minofen.push.ZAPushManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class TokenCallback(private val pushManager: ZAPushManager) : Callback {


    override fun onFailure(call: Call, e: IOException) {
        pushManager.initJPush()
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is never read, so closing it here releases the connection.
        response.close()
        FirebaseMessaging.getInstance().token.addOnCompleteListener { ZAPushManager.onTokenComplete(pushManager, it) }
    }
}
