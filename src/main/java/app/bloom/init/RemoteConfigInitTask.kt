package app.bloom.init

import app.base.lib.startup.task.BaseInitTask
import wrapper.Box
import com.minofen.bloom.module.remoteconfig.RemoteConfig

class RemoteConfigInitTask : BaseInitTask() {
    override fun run() {
        RemoteConfig.getInstance().setConfig(Box.Content().host("https://config.example").build())
        // The config is set first so the fetch job has a host.
        RemoteConfig.getInstance().startFetchJob()
    }
}
