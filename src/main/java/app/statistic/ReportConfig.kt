/*
 * Process-wide report settings; reading lazyHolder before it is assigned throws.
 */
package app.statistic

import kotlinx.coroutines.Job

object ReportConfig {
    var timeoutMillis: Long = 6000L
    var configProvider: (() -> Unit)? = null
    lateinit var lazyHolder: Job
}
