/*
 * Starts SeagullManager once at startup, then registers the i18n listener. The init call receives
 * the application context, a mode picked from the build flavor, the version name, fixed
 * identifiers and a language picked from getLanguage().
 */
package app.bloom.init

import com.app.bloom.BuildConfig
import app.base.lib.startup.task.BaseInitTask
import com.za.seagull.SeagullManager
import com.za.seagull.support.SeagullLanguage
import com.za.seagull.support.SeagullMode
import com.minofen.bloom.component.i18n.ZAI18nManager
import com.minofen.bloom.module.start.InvestApplication
import java.util.Locale
import unnamed.getLanguage

internal class SeagullInitTask : BaseInitTask() {
    override fun run() {
        SeagullManager
            .init(
                InvestApplication.instance.applicationContext,
                when (BuildConfig.FLAVOR.lowercase(Locale.ROOT)) {
                    "uat", "gamma" -> SeagullMode.UAT
                    "profile", "beta", "sit", "sit01", "debug" -> SeagullMode.DEV
                    else -> SeagullMode.PRD
                },
                app.base.framework.startup.build.BuildConfig.VERSION_NAME,
                "IF",
                "demo-bloom-flutter",
                true,
                "if",
                // The continuous time interval keeps its default value
                language = when (getLanguage()) {
                    "zh" -> SeagullLanguage.ZH
                    "en" -> SeagullLanguage.EN
                    else -> SeagullLanguage.CA
                },
                enableDebug = false
            )
        // The i18n listener is registered only after SeagullManager.init has returned.
        ZAI18nManager.instance.registerI18nListener()
    }

    /**
     * Always true, so this task is enabled in every build flavor.
     */
    override fun isEnabled() = true

}
