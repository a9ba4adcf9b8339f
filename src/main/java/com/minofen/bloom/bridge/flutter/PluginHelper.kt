package com.minofen.bloom.bridge.flutter

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Replies to the Flutter side from a coroutine on the main thread.
fun MethodChannel.Result.errorOnUI(errorCode: String, errorMessage: String, errorDetails: Any? = null) {
    // Returns at once; the reply is posted later to the main thread, whichever thread called this.
    GlobalScope.launch(Dispatchers.Main) {
        this@errorOnUI.error(errorCode, errorMessage, errorDetails)
    }
}

fun MethodChannel.Result.successOnUI(result: Any?) {
    GlobalScope.launch(Dispatchers.Main) {
        this@successOnUI.success(result)
    }
}
