package com.app.bloom

/** Build constants of the app module. */
object BuildConfig {
    /** The product flavor; empty for the build without flavors. */
    const val FLAVOR = ""
}
