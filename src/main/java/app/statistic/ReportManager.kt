package app.statistic

import android.content.Context
import app.monitor.statistic.message.Message
import app.monitor.statistic.util.JsonUtils

class ReportManager {
    companion object {
        val tag: String = ReportManager::class.simpleName ?: ""
        val instance: ReportManager = Holder.holder
    }

    object Holder {
        val holder = ReportManager()
    }

    var reporter: StatisticConfig? = null
    /**
     * Must be assigned before first use, or access throws.
     */
    internal lateinit var context: Context

    /**
     * 通过接口上报
     *
     * @param type 错误码
     * @param logHeaderStr 自定义头，用于标记日志
     * @param msg  自定义错误信息，以 map 的形式传入
     */
    fun report(type: Int, logHeaderStr: String = "", msg: HashMap<String, Any>) {
        // Serialization or queueing errors are printed and swallowed, so callers never get an
        // exception.
        try {
            val str = JsonUtils.obj2json(msg)
            // The message keeps both the JSON string and the original map.
            val message = Message(type, logHeaderStr, str, msg)
            MessageManager.instance.putMsg(message)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
