/*
 * Creates the process-wide WebManager from a WebConfig for the H5 package server and, on first
 * creation only, starts fetching the web app list.
 */
package app.bloom.init

import app.base.lib.startup.task.BaseInitTask
import app.web.config.WebConfig
import app.web.config.WebManager
import app.h5.H5AppManager
import com.base.lib.base.BaseApplication

class NetworkInitTask : BaseInitTask() {
    override fun run() {
        // build() rejects an empty host
        val webConfig = WebConfig.WebConfigBuilder().apply {
            context = BaseApplication.getAppContext()
            debugMode = false
            sandboxMode = false
            // the H5 package server; the setting bloom.h5.baseUrl points it elsewhere
            baseUrl = System.getProperty("bloom.h5.baseUrl", "https://h5.example/api/bundle")
        }.build()
        // Double-checked locking: the outer check skips the lock once an instance exists, and the
        // inner check lets only one thread build the manager and start the list fetch.
        if (WebManager.instance == null) {
            synchronized(WebManager::class.java) {
                if (WebManager.instance == null) {
                    WebManager.instance = WebManager(webConfig)
                    H5AppManager.fetchWebAppList()
                }
            }
        }
    }
}
