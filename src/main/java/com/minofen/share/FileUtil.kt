/*
 * Provides file helpers built around one write path. copyFile opens the source and passes the
 * stream to writeInputStream. writeInputStream first calls makeDIRAndCreateFile to ensure the
 * parent directories and target exist, then copies bytes until end of stream. deleteFile removes a
 * file or a directory tree depth-first, and getMimeType maps a filename's last extension to a MIME
 * type through the platform MimeTypeMap.
 */
package com.minofen.share

import android.text.TextUtils
import android.webkit.MimeTypeMap

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtil {
    /**
     * 复制文件
     *
     * @param originPath
     * 原文件路径
     * @param destinationPath
     * 目标路径
     */
    fun copyFile(originPath: String?, destinationPath: String?) {
        val file = File(originPath)
        // A missing source file makes the copy a silent no-op, and errors during writing are
        // printed rather than rethrown.
        if (file.exists()) {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(file)
                writeInputStream(destinationPath, fis)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    if (null != fis) fis!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 删除文件
     */
    fun deleteFile(filePath: String?): Boolean {
        return deleteFile(File(filePath))
    }

    fun getMimeType(filename: String): String? {
        var result = ""
        if (TextUtils.isEmpty(filename)) return result
        // Splits at the last dot: "x.png" gives "png", "a.tar.gz" gives "gz". No dot or a
        // trailing dot leaves ext empty.
        var index = filename.lastIndexOf('.')
        var ext = ""
        if (index >= 0 && ++index < filename.length) {
            ext = filename.substring(index)
        }
        val mimeTypeMap = MimeTypeMap.getSingleton()
        val type = mimeTypeMap.getMimeTypeFromExtension(ext)
        // An unknown or empty extension yields no type, so the method then returns an empty string
        // rather than null.
        if (!TextUtils.isEmpty(type)) result = type!!
        return result
    }
    /**
     * 创建父目录及文件
     */
    @Synchronized
    fun makeDIRAndCreateFile(filePath: String?): File {
        // @Synchronized locks the FileUtil object, so concurrent callers create directories and
        // files one at a time. An existing file is left as it is. If mkdirs fails, no file is
        // created, yet the File is still returned.
        val file = File(filePath)
        val fParentPath = File(file!!.parent)
        try {
            if (!fParentPath.exists()) {
                if (fParentPath.mkdirs()) {
                    file.createNewFile()
                }
            } else {
                if (!file.exists()) {
                    file.createNewFile()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * 写入文件内容
     */
    fun writeInputStream(storagePath: String?, inputStream: InputStream?) {
        val file = makeDIRAndCreateFile(storagePath)
        try {
            // Opening the output stream truncates any existing content. use closes it even when a
            // read or write throws, and such exceptions propagate to the caller.
            FileOutputStream(file).use { fos ->
                // available() may be 0; a zero-length buffer would never reach end of stream
                val buffer = ByteArray(maxOf(inputStream!!.available(), DEFAULT_BUFFER_SIZE))
                // For example, available() of 100 gives an 8192-byte buffer, while available() of
                // 1,000,000 gives a buffer of that size.
                var lenght = 0
                while (inputStream.read(buffer).also { lenght = it } != -1) {
                    fos.write(buffer, 0, lenght)
                }
                fos.flush()
            }
        } finally {
            try {
                // The input stream is closed here whether or not the copy succeeded, so callers of
                // this method do not need to close it.
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 递归删除文件或目录
     */
    fun deleteFile(file: File): Boolean {
        // A path that does not exist counts as already deleted.
        if (!file.exists()) {
            return true
        }
        // Children are removed first because File.delete fails on a non-empty directory. Their
        // results are ignored, and only the final delete decides the return value.
        if (file.isDirectory) {
            val list = file.listFiles()
            for (item in list) {
                // 递归删除目录中的子目录下
                deleteFile(item)
            }
        }
        return file.delete()
    }
}
