package app.link.scheme

import app.route.base.router.platform.Platform

/**
 * native 平台
 */
class NativeScheme(priority: Int = 3, @Suppress("UNUSED_PARAMETER") alias: String? = null) :
    Platform("native", priority, null) {}
