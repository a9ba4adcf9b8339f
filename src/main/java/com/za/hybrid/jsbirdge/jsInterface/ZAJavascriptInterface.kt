/*
 * Sends a native result to page script: callback escapes each argument into a single-quoted JS
 * literal, builds a javascript: URL that calls the bridge object's callback or else a global
 * callback, and loads it on the main thread.
 */
package com.za.hybrid.jsbirdge.jsInterface

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.za.hybrid.jsbirdge.ZAJSBridge

/**
 * 统一回调接口
 * @param webView WebView
 * @param callbackId 回调标识符
 * @param result 成功结果数据
 * @param errorData 错误数据
 * @param complete 完成标记
 */
 fun callback(
    webView: WebView,
    callbackId: String,
    result: String?,
    errorData: String?,
    complete: Boolean
) {
    val id = escapeJsString(callbackId)
    val resultText = escapeJsString(result)
    val errorText = escapeJsString(errorData)
    val jsCode = """
    javascript:(function(){
        if(window.${ZAJSBridge.interfaceName}.callback) {
            window.${ZAJSBridge.interfaceName}.callback('$id', '$resultText', '$errorText', '$complete')
        } else if(window.callback) {
            window.callback('$id', '$resultText', '$errorText', '$complete')
        }
    })()
"""
    // A WebView may only be used on the main thread; bridge calls arrive on a WebView thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        webView.loadUrl(jsCode)
    } else {
        Handler(Looper.getMainLooper()).post { webView.loadUrl(jsCode) }
    }
}

private fun escapeJsString(value: String?): String {
    // Null becomes the text null inside the quotes, so script gets the string 'null', not a JS
    // null.
    if (value == null) return "null"
    val sb = StringBuilder(value.length)
    for (c in value) {
        when (c) {
            '\\' -> sb.append("\\\\")
            '\'' -> sb.append("\\'")
            '"' -> sb.append("\\\"")
            '\n' -> sb.append("\\n")
            '\r' -> sb.append("\\r")
            '<', '>', '%' -> sb.append(String.format("\\u%04x", c.code))
            else -> if (c < ' ' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", c.code))
            } else {
                sb.append(c)
            }
        }
    }
    return sb.toString()
}
