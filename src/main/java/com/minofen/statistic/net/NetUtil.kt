/*
 * Posts error reports to the reporting server and returns its parsed reply. Each function turns
 * its input into a JSON string, passes it through AesCrypto.encryptReport, and sends the result
 * with an application/json label through a ReportApi service built from the shared RetrofitClient.
 * It then logs the reply. Neither function catches failures, so network and HTTP errors reach the
 * caller.
 */
package com.minofen.statistic.net

import app.core.lib.common.ProcessState.JsonUtils
import app.log.android.LogFacade
import monitor.report.api.ReportApi
import monitor.report.api.RetrofitClient
import app.crypto.aes.AesCrypto
import app.monitor.statistic.message.Message
import com.minofen.statistic.net.bean.ReportErrorResult
import com.minofen.statistic.net.bean.ReportErrorsResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

object NetUtil {
    /**
     * Sends the caller's batch object unchanged, as one saveMessageList call.
     */
    suspend fun reportMoreError(bodyJson: JSONObject): ReportErrorsResult {
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            AesCrypto.encryptReport(bodyJson.toString())
        )
        // await() throws HttpException on a non-2xx reply.
        val res = RetrofitClient.instance.retrofit.create(ReportApi::class.java).saveMessageList(body).await()
        LogFacade.info("NetUtil", res.toString())
        return res
    }

    suspend fun reportError(msg: Message): ReportErrorResult {
        LogFacade.info("NetUtil", "reportError:${JsonUtils.toJson(msg.map)}")

        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            AesCrypto.encryptReport(JsonUtils.toJson(msg.map))
        )
        val res = RetrofitClient.instance.retrofit.create(ReportApi::class.java).saveMessage(body).await()
        LogFacade.info("NetUtil", res.toString())
        return res
    }
}
