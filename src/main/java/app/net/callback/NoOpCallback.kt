/*
 * OkHttp callback that ignores failures and closes each response, releasing its connection.
 */
package app.net.callback

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class NoOpCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {}
    override fun onResponse(call: Call, response: Response) { response.close() }
}
