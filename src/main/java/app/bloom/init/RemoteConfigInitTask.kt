package app.bloom.init

import app.base.lib.startup.task.BaseInitTask
import wrapper.Box
import com.minofen.bloom.module.remoteconfig.RemoteConfig

class RemoteConfigInitTask : BaseInitTask() {
    override fun run() {
        // The host is the setting "bloom.url.config".
        RemoteConfig.instance.config = Box.Content().host(System.getProperty("bloom.url.config", "https://config.example")).build()
        // The config is set first so the fetch job has a host.
        RemoteConfig.instance.preFetch()
    }

    // The fetch reads the store (bloom HeaderInterceptor), which needs the store's key first.
    override fun getDependencies(): List<Class<out BaseInitTask>>? = listOf(StoreCipherInitTask::class.java)
}
