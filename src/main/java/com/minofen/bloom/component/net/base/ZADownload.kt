/*
 * Downloads a response body into the app's files directory, reports progress, and returns Success
 * with the saved path or Failure with a code. fetch resolves the engine for the channel, builds
 * the request and stores the call in mCall. saveFile then enqueues that call and suspends until
 * the OkHttp callback resumes it. A request with a body map goes out as a JSON POST, and one
 * without it goes out as a GET.
 */
package com.minofen.bloom.component.net.base

import android.webkit.URLUtil

import com.minofen.bloom.module.start.InvestApplication

import java.io.FileOutputStream
import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import app.core.lib.common.ProcessState.JsonUtils.obj2json
import app.fileutil.FileUtils2.createFile

open class ZADownload(
    val url: String,
    val bodyMap: Map<String, String>? = null,
    val headers: Map<String, String>? = null,
    val netChannel: String
) : BaseRequest() {
    suspend fun saveFile(
        fileName: String,
        listener: BaseRequest.ProgressListener? = null
    ): Result {
        // The coroutine stays suspended until one of the callback branches below calls resume.
        return suspendCoroutine {
            call?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    it.resume(Failure("-1", e.message ?: "unknown"))
                }

                override fun onResponse(call: Call, response: Response) {
                    // Only status 200 counts as success. Any other status closes the response and
                    // becomes the failure code, so a 404 gives Failure("404", "network error").
                    if (response.code == 200) {
                        val inputStream = response.body?.source()?.inputStream()
                        // The file lands at filesDir/fileName, so "a.pdf" is saved as
                        // <filesDir>/a.pdf, and that path is what Success carries.
                        val path = String.format(
                            "%s/%s",
                            InvestApplication.instance.filesDir.absoluteFile,
                            fileName
                        )
                        if (inputStream != null) {
                            var output: FileOutputStream? = null
                            try {
                                val buffer = ByteArray(2 * 1024)
                                output = FileOutputStream(createFile(path))
                                // OkHttp gives -1 when the length is unknown, and a missing body
                                // gives 0, so the listener may see a total smaller than the bytes
                                // already written.
                                val contentLength = response.body?.contentLength() ?: 0
                                var total = 0L
                                while (true) {
                                    val read = inputStream.read(buffer)
                                    if (read == -1) break
                                    output.write(buffer, 0, read)
                                    total += read
                                    listener?.transferred(total, contentLength)
                                }
                                it.resume(Success("200", path))
                            } catch (e: Exception) {
                                // Any error while creating or writing the file maps to code -2,
                                // kept apart from -1, which is used for transport failures and a
                                // null stream.
                                it.resume(Failure("-2", e.message.toString()))
                            } finally {
                                // Both streams are closed whether the copy finished or threw.
                                output?.close()
                                inputStream.close()
                            }
                        } else {
                            it.resume(Failure("-1","inputStream is null"))
                        }
                    } else {
                        response.close()
                        it.resume(Failure("${response.code}", "network error"))
                    }
                }
            })
        }
    }

    override fun fetch(): ZADownload {
        val engine = NetFactory.create(netChannel)
        val builder = Request.Builder()
        // A relative path such as "/user/list" is appended to the engine's serverUrl, while a full
        // URL is used unchanged.
        if (!URLUtil.isValidUrl(url)) {
            builder.url(engine.serverUrl + url)
        } else {
            builder.url(url)
        }

        // A body map turns the request into a JSON POST, and without one it stays a GET.
        bodyMap?.let {
            val json = obj2json(it)
            builder.post(json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        }

        headers?.forEach {
            builder.addHeader(it.key, it.value)
        }
        // Keeps the call for saveFile and returns this so the two can chain, as in
        // fetch().saveFile(name).
        mCall = engine.okHttpClient.newCall(builder.build())
        return this
    }

}
