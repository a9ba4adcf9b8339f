package app.statistic

/**
 * uploadOnWifiOnly also decides whether StatisticMessageManager encrypts log messages.
 */
class StatisticConfig(
    val enabled: Boolean,
    val endpoint: String,
    val uploadOnWifiOnly: Boolean,
    val appKey: String,
    val intervalMillis: Long,
    val maxBatchSize: Int = 5
)
