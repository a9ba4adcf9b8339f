/*
 * Keeps the app locale in step with the system while the saved language_select preference is 0,
 * and runs the startup init tasks once on creation. attachBaseContext writes the system's first
 * locale into LanguageManager before passing the wrapped base context to super.
 * onConfigurationChanged does the same, then pushes the resolved locale into the resources
 * configuration and the JVM defaults. onCreate publishes the instance in the companion, gives
 * TaskScheduler the context, and registers the tasks before starting and awaiting them.
 */
package com.minofen.bloom.module.start

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import app.language.LanguageManager
import com.base.lib.base.BaseApplication
import com.minofen.bloom.component.utils.screen.initAppDensity
import com.minofen.bloom.module.start.task.stage1.InitZAAllTask
import app.bloom.init.AnalyticsInit
import app.bloom.init.AppInit
import app.bloom.init.BridgeSetupTask
import app.bloom.init.BuildInfoInit
import app.bloom.init.FlutterPluginRegistrant
import app.bloom.init.NetworkInitTask
import app.bloom.init.RemoteConfigInitTask
import app.bloom.init.SeagullInitTask
import app.bloom.init.StackInitTask
import app.bloom.init.StoreCipherInitTask
import app.bloom.init.XLogInitTask
import java.util.Locale
import app.base.lib.common.dispatch.TaskScheduler
import app.base.lib.common.dispatch.util.InitFlags
import unnamed.currentLocale
import unnamed.wrapContext

class InvestApplication : BaseApplication() {
    companion object {
        /**
         * This is assigned in onCreate, so reading it before onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: InvestApplication

        /**
         * JvmName gives Java callers getInstanceOfApp, which avoids a clash with the getInstance
         * getter generated for the instance property.
         */
        @JvmName("getInstanceOfApp")
        fun getInstance(): InvestApplication = instance
    }

    override fun attachBaseContext(base: Context?) {
        val languageManager = LanguageManager.getInstance(base)
        // A stored 0, which is also the default when the key is unset, means follow the system, so
        // the first system locale is saved.
        if (languageManager.preferences.getInt("language_select", 0) == 0) {
            languageManager.locale = LocaleList.getDefault()[0]
        }
        super.attachBaseContext(wrapContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val languageSelect = LanguageManager.getInstance(this)
            .preferences.getInt("language_select", 0)
        if (languageSelect == 0) {
            val locale = LocaleList.getDefault()[0]
            //保存当前语言状态
            LanguageManager.getInstance(this).locale = locale
            wrapContext(this)
            val resources: Resources = applicationContext.resources
            resources.displayMetrics
            val config: Configuration = resources.configuration
            // The value comes from currentLocale, read after LanguageManager's locale is set. That
            // value, not the raw system locale, is applied to config, the default LocaleList and
            // Locale.setDefault.
            val language = currentLocale(this)
            // config is the resources' own Configuration object, so locale and locales are written
            // onto that object directly.
            config.locale = language
            val localeList = LocaleList(language)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            applicationContext.createConfigurationContext(config)
            Locale.setDefault(language)
        }
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        initAppDensity(this)
        // Stores the context and resolves whether this is the main process
        TaskScheduler.setContext(applicationContext)
        // The flag is set before any task is added or started.
        InitFlags.initialized = true

        // Twelve tasks are registered on this new scheduler in the order below.
        val scheduler = TaskScheduler.create()
        // Add tasks
        scheduler.addTask(XLogInitTask())
        scheduler.addTask(BuildInfoInit())
        scheduler.addTask(RemoteConfigInitTask())
        scheduler.addTask(StackInitTask())
        scheduler.addTask(BridgeSetupTask())
        scheduler.addTask(FlutterPluginRegistrant())
        scheduler.addTask(SeagullInitTask())
        scheduler.addTask(StoreCipherInitTask())
        scheduler.addTask(NetworkInitTask())
        scheduler.addTask(AppInit())
        scheduler.addTask(AnalyticsInit())
        // After this last task, onCreate calls start and then awaitAll on the same scheduler
        // before returning.
        scheduler.addTask(InitZAAllTask())

        // Start the scheduler to execute all tasks
        scheduler.start()

        // 如果首屏依赖某些任务，可以使用 awaitAll 方法
        scheduler.awaitAll()

    }

}
