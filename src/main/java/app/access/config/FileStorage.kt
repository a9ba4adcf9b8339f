/*
 * Abstracts creating, deleting and clearing files; resolving may throw IOException.
 */
package app.access.config

import java.io.File
import java.io.IOException

interface FileStorage {
    @Throws(IOException::class)
    fun resolveFile(fileName: String, extension: String): File
    fun deleteFile(filePath: String)
    fun clear()
}
