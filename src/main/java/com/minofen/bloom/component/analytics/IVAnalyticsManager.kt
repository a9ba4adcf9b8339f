/*
 * Wraps the shared analytics instance, fetched lazily on first use, behind a single object. init
 * registers the application, marks userId as sensitive and attaches the current trace id as a
 * default parameter and a user property. The other methods forward screens, events and user
 * identity unchanged. isRepeated keeps its own time map for throttling and does not touch the
 * analytics instance.
 */
package com.minofen.bloom.component.analytics

import android.os.SystemClock
import com.minofen.analytics.ZAAnalytics
import com.minofen.bloom.component.net.invest.TraceIdHelper
import com.minofen.bloom.module.start.InvestApplication
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode

object IVAnalyticsManager {

    private val mZAAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ZAAnalytics.getInstance()
    }

    /**
     * Maps each key to the elapsedRealtime of its last accepted call; entries are never removed
     * here.
     */
    private val repeatHashMap = ConcurrentHashMap<String, Long>(10)

    fun init() {
        val sensitiveKeys = hashSetOf("userId")
        val defaultParams = mutableMapOf<String, String>()
        defaultParams["trace_id"] = TraceIdHelper.getInstance().traceID
        mZAAnalytics.init(InvestApplication.instance, sensitiveKeys, defaultParams)
        mZAAnalytics.setUserProperty2("trace_id", TraceIdHelper.getInstance().traceID)
    }

    /**
     * 同一 key 在 time 毫秒内再次出现时返回 true，否则记录当前时间并返回 false
     */
    fun isRepeated(key: String, time: Long): Boolean {
        if (repeatHashMap.containsKey(key)) {
            val last = repeatHashMap[key] ?: 0L
            // With last 1000, now 1300 and time 500, 300 < 500 returns true without refreshing, so
            // the window runs from the last accepted call.
            if (SystemClock.elapsedRealtime() - last < time) {
                return true
            }
        }
        repeatHashMap[key] = SystemClock.elapsedRealtime()
        return false
    }

    fun setCurrentScreen(screenName: String, moduleName: String) {
        mZAAnalytics.setCurrentScreen(screenName, moduleName)
    }

    fun logEvent(key: String, value: LinkedHashMap<String, Any?>) {
        mZAAnalytics.logEvent(key, value)
    }

    fun setUserId(id: String) {
        mZAAnalytics.setUserId2(id)
    }

    fun setUserProperty(name: String, value: String) {
        mZAAnalytics.setUserProperty2(name, value)
    }
}
