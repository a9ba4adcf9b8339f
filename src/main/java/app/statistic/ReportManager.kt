/*
 * Singleton entry point that turns report calls into Message objects and stores them through
 * StatisticMessageManager. init must run first: it keeps the application context and config,
 * copies the send interval into ReportConfig and launches the timer coroutine. onWork and report
 * then serialize the map to JSON, wrap it with its type and header, and hand it over while
 * blocking the caller.
 */
package app.statistic

import android.content.Context
import app.core.lib.common.ProcessState.JsonUtils
import app.monitor.statistic.message.Message
import com.minofen.statistic.ErrorMsgManager
import com.minofen.statistic.TimerTick
import com.minofen.statistic.putMsg
import com.minofen.statistic.startTimer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ReportManager {
    companion object {
        val tag: String = ReportManager::class.simpleName ?: ""
        val instance: ReportManager = Holder.holder
    }

    object Holder {
        val holder = ReportManager()
    }

    var reporter: StatisticConfig? = null

    val config: StatisticConfig?
        get() = reporter

    /**
     * Set by init; null before.
     */
    var context: Context? = null

    /** Keeps the context and config and starts the timer that sends stored reports in batches. */
    fun init(context: Context, config: StatisticConfig) {
        // The application context lives as long as the process, like this singleton.
        this.context = context.applicationContext
        reporter = config
        ReportConfig.timeoutMillis = config.intervalMillis
        ReportConfig.configProvider = TimerTick(ErrorMsgManager.instance)
        // Every init call launches one more timer coroutine in GlobalScope and overwrites the
        // stored Job.
        ReportConfig.lazyHolder = GlobalScope.launch { startTimer() }
    }

    fun setDid(did: String) {
        // Repeated calls overwrite the same key.
        StatisticMessageManager.instance.deviceInfo["device_did"] = did
    }

    fun onWork(type: Int, logHeaderStr: String = "", map: Map<String, Any>) {
        // Shallow-copies the map into the HashMap type that report requires.
        report(type, logHeaderStr, HashMap(map))
    }

    /**
     * 通过接口上报
     *
     * @param type 错误码
     * @param logHeaderStr 自定义头，用于标记日志
     * @param msg  自定义错误信息，以 map 的形式传入
     */
    fun report(type: Int, logHeaderStr: String = "", msg: HashMap<String, Any>) {
        try {
            val str = JsonUtils.toJson(msg)
            val message = Message(type, logHeaderStr, str, msg)
            // Blocks the calling thread until putMsg returns; any Exception from JSON conversion
            // or storing is printed, so report never throws one.
            runBlocking { StatisticMessageManager.instance.putMsg(message) }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
