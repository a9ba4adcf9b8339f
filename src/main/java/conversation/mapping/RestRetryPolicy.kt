/*
 * Holds retry settings for REST calls with defaults of 60 and 15 for the intervals, seconds as the
 * unit, 2 as the multiplier and 5 retries. Two policies are equal when all five values match, and
 * hashCode mixes the same five values, so equal policies hash alike.
 */
package conversation.mapping

import java.util.concurrent.TimeUnit

class RestRetryPolicy(
    val regularInterval: Int = 60,
    val aggressiveInterval: Int = 15,
    val timeUnit: TimeUnit = TimeUnit.SECONDS,
    val backoffMultiplier: Int = 2,
    val maxRetries: Int = 5
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The is check also rejects null, so equals(null) returns false.
        return (other is RestRetryPolicy &&
            this.regularInterval == other.regularInterval &&
            this.aggressiveInterval == other.aggressiveInterval &&
            this.timeUnit == other.timeUnit &&
            this.backoffMultiplier == other.backoffMultiplier &&
            this.maxRetries == other.maxRetries)
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding, so swapping two values gives a different hash.
        // For example, intervals 60 and 15 give 60*31+15 = 1875 after the second step.
        var hash = regularInterval.hashCode()
        hash = hash * 31 + aggressiveInterval.hashCode()
        hash = hash * 31 + timeUnit.hashCode()
        hash = hash * 31 + backoffMultiplier.hashCode()
        hash = hash * 31 + maxRetries.hashCode()
        return hash
    }

    override fun toString(): String {
        // The labels shorten the interval names, so the output reads "regular=60, aggressive=15"
        // rather than the property names.
        return "RestRetryPolicy(regular=$regularInterval, aggressive=$aggressiveInterval, timeUnit=$timeUnit" +
            ", backoffMultiplier=$backoffMultiplier, maxRetries=$maxRetries)"
    }
}
