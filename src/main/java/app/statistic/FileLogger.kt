package app.statistic

import app.monitor.statistic.util.FileUtils
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * A single shared instance is created on first access to instance, through Holder.
 */
class FileLogger : StatisticStore() {
    private var fileStream: FileOutputStream? = null
    private var bufferedStream: BufferedOutputStream? = null

    companion object {
        private val tag = FileLogger::class.simpleName
        val instance: FileLogger = Holder.holder
    }

    object Holder {
        val holder = FileLogger()
    }

    var content: String = ""

    // Append the text to the file
    fun appendText(fileName: String, text: String): Boolean {
        val f = FileUtils.instance.prepareFile(fileName)
        try {
            // Opened in append mode, so each call adds to the end of the file instead of replacing
            // it.
            fileStream = FileOutputStream(f, true)
            bufferedStream = BufferedOutputStream(fileStream)
            bufferedStream?.write(text.toByteArray(u674u674.u2bbu2bd.u1d35u1d35.ʻʻ))
            bufferedStream?.flush()
            // Closing the buffered stream also closes the file stream it wraps.
            bufferedStream?.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // If the write fails, both streams are closed and false is returned instead of
            // rethrowing.
            try {
                bufferedStream?.close()
                fileStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return false
        }
    }
}
