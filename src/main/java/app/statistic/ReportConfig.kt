package app.statistic

import ufe76ufe76.u1d35u1d35.u2bcu2ce

object ReportConfig {
    /**
     * Timeout in milliseconds, so the default of 6000 is six seconds.
     */
    var timeoutMillis: Long = 6000L
    var configProvider: (() -> Unit)? = null
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var lazyHolder: u2bcu2ce
}
