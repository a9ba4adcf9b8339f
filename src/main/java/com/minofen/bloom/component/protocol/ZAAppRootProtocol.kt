/*
 * Opens any URL by wrapping it in a view intent and starting it from the InvestApplication
 * instance. Any exception is swallowed and only logged when SessionState.logEnabled is set.
 */
package com.minofen.bloom.component.protocol

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.minofen.bloom.module.start.InvestApplication
import protocol.router.UriHandler
import app.route.base.router.platform.Platform
import unnamed.SessionState

object ZAAppRootProtocol : UriHandler {
    //处理App跳转
    override fun matching(uri: Uri): Boolean {
        // This handler claims every URI, so it matches whatever reaches it.
        return true
    }

    //处理App的Protocol
    override fun start(url: String, from: Platform) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            InvestApplication.instance.startActivity(intent)
        } catch (e: Exception) {
            if (SessionState.logEnabled)
                Log.e("ZAProtocol", "not support, please check your request url")
        }
    }
}
