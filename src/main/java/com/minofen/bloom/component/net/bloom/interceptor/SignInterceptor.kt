/*
 * Signs JSON POST bodies before they are sent, while form bodies and non-POST requests pass
 * through unchanged. addPostParams reads the body into a fastjson object and adds nonce and
 * timestamp. It then joins every field into a sorted key=value string and stores the result of
 * createSignStr under "sign" before re-posting the object as JSON. createSignStr derives an
 * HMAC-SHA256 key from a SHA-256 digest of that same text and returns the MAC as lowercase hex.
 */
package com.minofen.bloom.component.net.bloom.interceptor

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import app.log.android.LogFacade
import app.core.lib.common.ProcessState.encrypt.CryptoUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.buffer
import okio.sink
import unnamed.parseByte2HexStr

class SignInterceptor : Interceptor {
    @JvmField
    val tag: String = com.minofen.bloom.component.net.zafam.interceptor.SignInterceptor::class.java.simpleName

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body: RequestBody? = request.body
        // Form bodies are sent as-is and unsigned, whatever the method.
        if (body is FormBody) {
            LogFacade.warn(tag, "no need sign,return. api:" + request.url)
            return chain.proceed(request)
        }

        val newRequest: Request = if (request.method == "POST") {
            //post方式才这样处理
            addPostParams(request)
        } else {
            request
        }

        return chain.proceed(newRequest)
    }

    @Throws(IOException::class)
    private fun addPostParams(request: Request): Request {
        var jsonObject: JSONObject? = null
        val oldRequestBody = request.body
        // A missing or zero-length body skips parsing and signing starts from an empty object; a
        // body of unknown length (-1) is still read.
        if (oldRequestBody != null && 0L != oldRequestBody.contentLength()) {
            //接口请求
            val out = ByteArrayOutputStream()
            out.sink().buffer().use { bufferedSink ->
                oldRequestBody.writeTo(bufferedSink)
            }
            val data = out.toByteArray()
            jsonObject = JSON.parseObject(String(data, Charset.forName("UTF-8")))
        }
        if (jsonObject == null) {
            jsonObject = JSONObject()
        }
        // Math.random() is below 1, so the nonce ranges from 0 to 9999998; timestamp is epoch
        // milliseconds, both sent as strings.
        jsonObject.put("nonce", ((Math.random() * 9999999).toInt()).toString())
        jsonObject.put("timestamp", (System.currentTimeMillis()).toString())
        // Keys are taken after nonce and timestamp are put, so both are covered by the signature;
        // "sign" is put only afterwards and is not part of its own input.
        val keys: Set<String> = jsonObject.keys
        val keyList = ArrayList<String>()
        keyList.addAll(keys)
        sortList(keyList)
        val plaintextBuilder = StringBuilder()
        // Keys are sorted ascending, so {"b":2,"a":1} yields "a=1&b=2&nonce=…&timestamp=…". Null
        // values become empty strings; nested objects and arrays are written as JSON.
        for (key in keyList) {
            var value = ""
            val valueOb = jsonObject[key]
            if (valueOb == null) {
                value = ""
            } else if (valueOb is JSONObject) {
                value = valueOb.toJSONString()
            } else if (valueOb is JSONArray) {
                value = valueOb.toJSONString()
            } else {
                value = valueOb.toString()
            }
            // An empty key is left out of the signed text but still stays in the body that is
            // sent.
            if (!TextUtils.isEmpty(key)) {
                plaintextBuilder.append("&").append(key).append("=").append(value)
            }
        }
        //去掉开头的&
        plaintextBuilder.deleteCharAt(0)
        val signForLog = plaintextBuilder.toString()
        jsonObject.put("sign", createSignStr(signForLog))

        val bodyMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        // The new body replaces the original one and its content type, always as UTF-8 JSON
        // carrying the added fields.
        val requestBody = jsonObject.toString().toRequestBody(bodyMediaType)
        return request.newBuilder().post(requestBody).build()
    }

    private fun createSignStr(signForLog: String): String {
        val text = signForLog + "YOUR_APP_SECRET"
        // The HMAC key is the first 32 bytes of the lowercase hex SHA-256 digest of the text.
        val hashString = CryptoUtils.digestOfString(text, "SHA-256")
        val keyHex = parseByte2HexStr(hashString).lowercase()
        val keyHashBytes = ByteArray(32)
        System.arraycopy(keyHex.toByteArray(Charset.forName("UTF-8")), 0, keyHashBytes, 0, 32)
        var outStr: String
        // If the HMAC call throws, the stack trace is printed and an empty sign is returned, and
        // the request is still sent.
        try {
            val signValue = parseByte2HexStr(CryptoUtils.hmac(text.toByteArray(Charset.forName("UTF-8")), keyHashBytes, "HmacSHA256"))
            outStr = signValue.lowercase()
        } catch (e: Exception) {
            e.printStackTrace()
            outStr = ""
        }
        return outStr
    }

    /**
     * 升序排序
     */
    private fun sortList(list: ArrayList<String>) {
        //排序算法
        list.sort()
    }
}
