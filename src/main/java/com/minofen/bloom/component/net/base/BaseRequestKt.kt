/*
 * Turns a raw HTTP Result into a business Result by parsing its body as JSON in one of two
 * response shapes, and maps Failure codes to localized messages. Failures pass through both
 * converters unchanged, so translateMessage can follow either one.
 */
@file:JvmName("BaseRequestKt")

package com.minofen.bloom.component.net.base

import com.minofen.bloom.component.i18n.i18n
import org.json.JSONObject
import app.core.lib.common.ProcessState.JsonUtils.parseJsonObject
import app.log.android.LogFacade

/**
 * optString renders a JSON null as the text "null", so a body holding the literal string "null" is
 * emptied too.
 */
fun JSONObject.optStringExcludeNull(key: String): String {
    //对于 接口返回 null 这种情况，进行格式化处理，转化为 ""
    return (this.optString(key).takeIf { it != "null" } ?: "")
}

val KEY_CODE = "code"
val KEY_DATA = "data"
val KEY_MESSAGE = "message"
val KEY_SUCCESS = "success"

/**
 * Handles bodies with a numeric code. {"code":200,"data":{...}} becomes Success("200", data text),
 * any other code becomes Failure(code, msg), and a body without code becomes Failure "-2".
 */
suspend fun toBloomBusiness(result: Result): Result { //result 带有业务数据的
    return when (result) {
        is Failure -> result
        is Success -> {
            val dataJson = parseJsonObject(result.data)
            if (dataJson.has(KEY_CODE)) { //直接与后台接口联通的返回
                if (dataJson.optInt(KEY_CODE) == 200) {
                    Success(
                        dataJson.optStringExcludeNull(KEY_CODE),
                        dataJson.optStringExcludeNull(KEY_DATA)
                    )
                } else {
                    Failure(
                        dataJson.optStringExcludeNull(KEY_CODE),
                        dataJson.optStringExcludeNull("msg")
                    )
                }
            } else {
                Failure("-2", "body parse fail, no success key! content:${result.data}")
            }
        }
    }
}

/**
 * Handles bodies with a boolean success flag. true gives Success(code, data) and false gives
 * Failure(code, message). Because code is read with optStringExcludeNull, it is empty when absent.
 */
suspend fun Result.toBusiness(): Result { //result 带有业务数据的
    val result = this
    return when (result) {
        is Failure -> result
        is Success -> {
            val dataJson = parseJsonObject(result.data)
            if (dataJson.has(KEY_SUCCESS)) { //表单提交通用,默认返回

                if (dataJson.optBoolean(KEY_SUCCESS)) {
                    Success(
                        dataJson.optStringExcludeNull(KEY_CODE),
                        dataJson.optStringExcludeNull(KEY_DATA)
                    )
                } else {
                    Failure(
                        dataJson.optStringExcludeNull(KEY_CODE),
                        dataJson.optStringExcludeNull(KEY_MESSAGE)
                    )
                }
            } else {
                Failure("-2", "body parse fail, no success key! content:${result.data}")
            }
        }
    }
}


//判断错误码
fun Failure.translateMessage(): Failure {
    LogFacade.debug("BaseRequest", "translateMessage: $code--$message")
    // Changes this Failure's message in place and returns the same instance. Transport and parse
    // errors ("-1", "-2") and 5xx codes share net_1, and the timeouts "1001" and "408" share
    // net_2.
    when (code) {
        "-1" -> {
            message = "net_1".i18n()
            return this
        }

        "1001" -> { //超时
            message = "net_2".i18n()
            return this
        }

        "-2" -> { //解析失败
            message = "net_1".i18n()
            return this
        }

        "500", "502", "503" -> { //服务器错误
            message = "net_1".i18n()
            return this
        }

        "408" -> { //网络请求超时
            message = "net_2".i18n()
            return this
        }

        else -> {
            // Other codes keep the server's message, so Failure("404", "") falls back to net_3.
            message = message.takeIf { it.isNotEmpty() } ?: "net_3".i18n()
            return this
        }
    }
}
