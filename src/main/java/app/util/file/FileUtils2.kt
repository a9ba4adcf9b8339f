/*
 * File helpers for appending UTF-8 text. appendText calls ensureFile to create missing parent
 * directories and the file, then opens the file in append mode, writes and closes it. Failures are
 * printed and reported as false rather than thrown.
 */
package app.util.file

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object FileUtils2 {

    fun appendText(filePath: String, str: String): Boolean {
        val mFile = ensureFile(filePath)
        val stream: FileOutputStream
        try {
            // Append mode writes after the existing content and creates a missing file when its
            // directory exists. A missing directory raises FileNotFoundException, which returns
            // false.
            stream = FileOutputStream(mFile, true)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        }

        try {
            val bytes = str.toByteArray(Charsets.UTF_8)
            stream.write(bytes)
            stream.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }
        }

        return true
    }

    /**
     * Synchronized locks on the FileUtils2 object, so concurrent callers cannot race to create the
     * same directory or file.
     */
    @Synchronized
    fun ensureFile(path: String?): File {
        val filePath = File(path)
        // A null path makes the File constructor throw NullPointerException, which is not caught
        // here.
        val dirPath = File(filePath.absoluteFile.parent)
        try {
            if (!dirPath.exists()) {
                val isMkDir = dirPath.mkdirs()
                // When mkdirs returns false the file is not created here, and appendText's
                // FileOutputStream creates it later if the directory exists by then.
                if (isMkDir) {
                    val isMkFile = filePath.createNewFile()
                }
            } else {
                if (!filePath.exists()) {
                    filePath.createNewFile()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The File is returned whether or not creation succeeded, and any error is only printed.
        return filePath
    }
}
