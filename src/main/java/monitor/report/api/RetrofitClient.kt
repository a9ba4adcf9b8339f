package monitor.report.api

import app.statistic.ReportManager
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {
    companion object {
        private val tag = RetrofitClient::class.simpleName
        val instance: RetrofitClient = Holder.holder
    }

    object Holder {
        val holder = RetrofitClient()
    }

    var retrofit: Retrofit
    private var client: OkHttpClient
    private var clientBuilder: OkHttpClient.Builder

    /**
     * Runs once, on first access to instance. The base URL comes from reporter's endpoint. It falls
     * back to the default host when reporter is null or endpoint is empty. Later changes to reporter
     * are not picked up.
     */
    init {
        val dispatcher = Dispatcher()
        // Caps concurrent calls at 10 overall and 3 per host. Further calls wait in the
        // dispatcher's queue.
        dispatcher.maxRequests = 10
        dispatcher.maxRequestsPerHost = 3
        // Configure the OkHttpClient
        clientBuilder = OkHttpClient.Builder()
        clientBuilder
            .dispatcher(dispatcher)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        client = clientBuilder.build()

        // Configure Retrofit with the OkHttpClient
        retrofit = Retrofit.Builder()
            .baseUrl(ReportManager.instance.reporter?.let { if (it.endpoint.isNotEmpty()) it.endpoint else "https://report.example" }
                ?: "https://report.example")
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }
}
