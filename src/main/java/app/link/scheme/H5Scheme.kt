package app.link.scheme

import app.route.base.router.platform.Platform

/**
 * h5 平台
 */
class H5Scheme(priority: Int = 0, alias: String? = null) :
    Platform("h5", priority, alias) {}
