package app.statistic

/**
 * encryptLogs decides whether StatisticMessageManager encrypts log messages.
 */
class StatisticConfig(
    val enabled: Boolean,
    val endpoint: String,
    val encryptLogs: Boolean,
    val appKey: String,
    val intervalMillis: Long,
    val maxBatchSize: Int = 5
)
