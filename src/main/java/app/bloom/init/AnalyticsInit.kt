/*
 * Startup task that starts the analytics manager, but only when the task's enabled flag is set.
 */
package app.bloom.init

import app.base.lib.startup.task.BaseInitTask
import com.minofen.bloom.component.analytics.IVAnalyticsManager

class AnalyticsInit : BaseInitTask() {
    override fun init() {
        if (enabled) {
            IVAnalyticsManager.init()
        }
    }
}
