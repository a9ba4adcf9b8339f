/*
 * Retrofit POST endpoints that send a prepared request body, one for a list of messages and one
 * for a single message, each returning a Deferred result.
 */
package monitor.report.api

import com.minofen.statistic.net.bean.ReportErrorResult
import com.minofen.statistic.net.bean.ReportErrorsResult
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {

    @POST("/mas-monitor/static/inner0/saveChannelMessageList")
    fun saveMessageList(@Body post: RequestBody): Deferred<ReportErrorsResult>

    @POST("/mas-monitor/static/inner0/saveChannelMessage")
    fun saveMessage(@Body post: RequestBody): Deferred<ReportErrorResult>
}
