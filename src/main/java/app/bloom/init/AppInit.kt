package app.bloom.init

import app.base.lib.startup.task.BaseInitTask
import alvafen.config.CrashConfig
import app.main.crash.CrashManager
import app.main.crash.CrashUncaughtExceptionHandler
import com.minofen.bloom.module.start.InvestApplication

class AppInit : BaseInitTask() {
    override fun init() {
        // "2.0.13" must match the VERSION_NAME set in BuildInfoInit.
        val config = CrashConfig("invest", "2.0.13", "", "release", true, null)

        CrashManager.shared.apply {
            // Keeps the application context, not a shorter-lived one.
            context = InvestApplication.getAppContext().applicationContext
            this.config = config
        }

        // 设置全局异常处理器
        Thread.setDefaultUncaughtExceptionHandler(CrashUncaughtExceptionHandler())
    }
}
