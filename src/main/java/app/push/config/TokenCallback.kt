package app.push.config

import com.google.firebase.messaging.FirebaseMessaging
import com.minofen.push.ZAPushManager
import java.io.IOException
import u2bbu2bc.u2bbu2cf
import u2bbu2bc.u2beu2be
import u2bbu2bc.u2c6u2c6

class TokenCallback(private val pushManager: ZAPushManager) : u2c6u2c6 {


    /**
     * A failed request falls back to initJPush.
     */
    override fun onFailure(call: u2beu2be, e: IOException) {
        pushManager.initJPush()
    }

    /**
     * Any response, whatever its status, goes on to fetch the Firebase token.
     */
    override fun onResponse(call: u2beu2be, response: u2bbu2cf) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(pushManager::onTokenComplete)
    }
}
