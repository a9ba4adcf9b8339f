/*
 * Wraps an OkHttp call as a suspending request whose outcome is a Success or Failure. A subclass's
 * fetch prepares the call in mCall and must run before response. response enqueues mCall through
 * the Firebase Performance OkHttp wrapper and resumes the coroutine once, from whichever callback
 * fires. HTTP 200 gives Success, while other statuses and IO errors become Failures with string
 * codes.
 */
package com.minofen.bloom.component.net.base

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.log.android.LogFacade
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class BaseRequest {
    /**
     * Resolves to "BaseRequest" for every subclass, since it names the base class.
     */
    val tag: String = BaseRequest::class.java.simpleName

    lateinit var mCall: Call

    //获取当前正在请求的call
    val call: Call?
        get() = try {
            // Reading an unset lateinit throws, so this yields null until fetch assigns mCall.
            this.mCall
        } catch (e: Exception) {
            null
        }

    //子类实现，完成http请求
    abstract fun fetch(): BaseRequest

    suspend fun response(): Result {
        return suspendCoroutine {
            FirebasePerfOkHttpClient.enqueue(mCall, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    // Timeouts map to code "1001" and every other IO error to "-1".
                    // translateMessage later turns both into user messages.
                    if (e is SocketTimeoutException){
                        it.resume(Failure("1001", e.message ?: "unknown"))
                    }else{
                        it.resume(Failure("-1", e.message ?: "unknown"))
                    }
                }


                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val body = try {
                        response.body?.string() ?: ""
                    } catch (e: IOException) {
                        e.printStackTrace()
                        it.resume(Failure("-1", e.message ?: "unknown"))
                        // Returning here keeps the coroutine from being resumed a second time
                        // below.
                        return
                    }
                    if (response.code == 200) {
                        it.resume(Success(response.code.toString(), body))
                    } else {
                        LogFacade.warn(tag, "body：$body")
                        // Non-200 responses keep the body so callers can still inspect the
                        // server's error payload.
                        it.resume(Failure(response.code.toString(), response.message, body))
                    }
                }
            })
        }
    }

    //用户自己的回调
    fun interface ProgressListener {
        fun transferred(num: Long, total: Long)
    }

}
