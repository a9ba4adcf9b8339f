package com.minofen.statistic.net

import app.statistic.core.XZLog
import monitor.report.api.ReportApi
import monitor.report.api.RetrofitClient
import app.crypto.aes.AesCrypto
import monitor.report.message.ReportMessage
import app.statistic.core.util.ZAJSON
import app.json.model.JsonMap
import com.minofen.statistic.net.bean.ReportErrorResult
import com.minofen.statistic.net.bean.ReportErrorsResult
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.await

object NetUtil {
    suspend fun reportMoreError(bodyJson: JsonMap): ReportErrorsResult {
        // The payload is encrypted before sending, so the server receives ciphertext under a JSON
        // content type.
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            AesCrypto.instance.encryptReport(bodyJson.toString())
        )
        // Throws if RetrofitClient.instance is unset; await() throws HttpException on a non-2xx
        // reply.
        val res = RetrofitClient.instance!!.create(ReportApi::class.java).saveMessageList(body).await()
        XZLog.logS("NetUtil", res.toString())
        return res
    }

    suspend fun reportError(msg: ReportMessage): ReportErrorResult {
        XZLog.logS("NetUtil", "reportError:${ZAJSON.obj2json(msg.map)}")

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            AesCrypto.instance.encryptReport(ZAJSON.obj2json(msg.map))
        )
        // Same failure rules as reportMoreError; errors propagate to the caller.
        val res = RetrofitClient.instance!!.create(ReportApi::class.java).saveMessage(body).await()
        XZLog.logS("NetUtil", res.toString())
        return res
    }
}
