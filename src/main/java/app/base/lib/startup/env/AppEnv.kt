package app.base.lib.startup.env

import app.base.framework.startup.build.BuildConfig

/** The app's environment as start-up tasks read it. */
object AppEnv {
    val versionName: String
        get() = BuildConfig.VERSION_NAME
}
