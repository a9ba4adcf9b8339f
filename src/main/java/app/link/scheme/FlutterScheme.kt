package app.link.scheme

import app.route.base.router.platform.Platform

/**
 * flutter 平台
 */
class FlutterScheme(priority: Int = 2, @Suppress("UNUSED_PARAMETER") alias: String? = null) :
    Platform("flutter", priority, null) {}
