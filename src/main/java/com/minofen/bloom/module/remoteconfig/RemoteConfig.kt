/*
 * Fetches a remote settings map from the server address held in config and caches it in a
 * process-wide singleton. preFetch allows only one request at a time: the network call runs on IO
 * and the parsed result is stored on Main. fetch reuses a filled cache, while fetchFresh waits for
 * a new or already running request. A failure clears the cache, so the next fetch retries.
 */
package com.minofen.bloom.module.remoteconfig

import com.minofen.bloom.component.net.base.Failure
import com.minofen.bloom.component.net.base.Success
import com.minofen.bloom.component.net.base.toBloomBusiness
import com.minofen.bloom.component.net.bloom.BloomRequest
import app.json.model.JsonMap
import wrapper.Box
import app.core.lib.common.ProcessState.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RemoteConfig private constructor() {

    object Holder {
        val instance = RemoteConfig()
    }

    companion object {
        val instance: RemoteConfig get() = Holder.instance
    }

    /**
     * Null until a fetch succeeds, and reset to null by a failed one.
     */
    private var cache: Map<String, Any?>? = null
    private lateinit var fetchJob: Job
    @Volatile
    private var fetching = false

    var config: Box? = null

    suspend fun fetchFresh(): Map<String, Any?>? {
        preFetch().join()
        return cache
    }

    // Starts a fetch unless one is already running, and returns its job.
    @Synchronized
    fun preFetch(): Job {

        // fetchJob is lateinit, but this line only runs after an earlier call has set fetching and
        // assigned the job.
        if (fetching) return fetchJob

        fetching = true

        val body = JsonMap()

        fetchJob = GlobalScope.launch(Dispatchers.Main) {
            flow {
                // Without an address nothing is emitted, and cache keeps its previous value.
                val address = config?.inner?.text ?: return@flow
                val request = BloomRequest(url = "$address/api/sys/app/dynamic/get", body = body)
                emit(toBloomBusiness(request.fetch().response()))
            }.flowOn(Dispatchers.IO)
                .collect {
                    when (it) {
                        is Success -> {
                            cache = JsonUtils.parseMap(it.data)
                            fetching = false
                        }
                        is Failure -> {
                            cache = null
                            fetching = false
                        }
                    }
                }
            // Also when nothing was emitted (no address), so later fetches run again.
            fetching = false
        }

        return fetchJob
    }

    suspend fun fetch(): Map<String, Any?>? {
        // An empty map counts as cached; only null starts a request.
        if (cache == null) {
            preFetch().join()
        }
        return cache
    }

}
