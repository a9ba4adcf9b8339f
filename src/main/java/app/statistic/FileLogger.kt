/*
 * Appends UTF-8 text to files through one shared instance reached via Holder. Each appendText call
 * opens a fresh stream pair, writes, flushes and closes it, and returns true on success or false
 * on any exception.
 */
package app.statistic

import app.util.FileUtils2
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException

class FileLogger : StatisticStore() {
    /**
     * Both stream fields belong to the shared instance, so every call replaces the streams left by
     * the previous call.
     */
    internal var fileStream: FileOutputStream? = null
    internal var bufferedStream: BufferedOutputStream? = null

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
        val f = FileUtils2.instance.prepareFile(fileName)
        try {
            // The true flag opens the file in append mode, so earlier content stays.
            fileStream = FileOutputStream(f, true)
            bufferedStream = BufferedOutputStream(fileStream)
            bufferedStream?.write(text.toByteArray(Charsets.UTF_8))
            bufferedStream?.flush()
            // Closing the buffered stream also closes the file stream beneath it.
            bufferedStream?.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is printed and becomes false; errors while closing are printed as
            // well.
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
