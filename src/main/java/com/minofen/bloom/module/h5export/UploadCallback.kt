/*
 * Maps an OkHttp upload outcome onto the bridge callbacks. I/O failures reject with code -1,
 * non-2xx responses reject with their status code and message, and dispose follows every outcome.
 */
package com.minofen.bloom.module.h5export

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class UploadCallback(
    private val reject: ((String?, String?) -> Unit)?,
    private val dispose: (() -> Unit)?,
    private val resolve: ((String) -> Unit)?
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        reject?.invoke("-1", e.message).also { dispose?.invoke() }
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            response.close()
            reject?.invoke(response.code.toString(), response.message).also { dispose?.invoke() }
            return
        }
        // A null body resolves as an empty string.
        resolve?.invoke(response.body?.string() ?: "").also { dispose?.invoke() }
    }
}
