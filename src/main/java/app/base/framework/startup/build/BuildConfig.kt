package app.base.framework.startup.build

/** The build's values, set at start by BuildInfoInit. */
object BuildConfig {
    @JvmField
    var DEBUG = false
    @JvmField
    var VERSION_CODE = 0
    @JvmField
    var VERSION_NAME = ""
}
