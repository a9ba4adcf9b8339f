/*
 * Starts IVStatisticManager only when the i18n value for statistic_1 equals "1".
 */
package app.init.tasks

import app.base.lib.startup.task.BaseInitTask
import com.minofen.bloom.component.analytics.IVStatisticManager
import com.minofen.bloom.component.i18n.i18n

class InitStatisticTask : BaseInitTask() {
    override fun init() {
        if (i18n("statistic_1") == "1") {
            IVStatisticManager.init()
        }
    }
}
