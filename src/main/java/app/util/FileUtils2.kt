/*
 * Offers file helpers: a recursive search by path substring, writing an object to disk as a
 * cipher-sealed SealedObject, creating a file together with its parent folders, and deleting a
 * file. saveSealedObject calls deleteFile before it writes; the other helpers stand alone.
 */
package app.util

import android.text.TextUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable
import javax.crypto.Cipher
import javax.crypto.SealedObject

object FileUtils2 {
    val instance: FileUtils2
        get() = this

    /** The file's name, e.g. "3f9c.zae" for ".../error/3f9c.zae". */
    fun getFileToFilePath(path: String): String = File(path).name

    /**
     * 遍历路径下的所有文件 返回路径中包含reg的文件路径List
     */
    fun listFilesMatching(path: String, reg: String): ArrayList<String> {
        // reg is a plain substring of the absolute path, not a regular expression, so with path
        // "/data/error" and reg "error" every entry below that folder matches.
        val files: ArrayList<String> = arrayListOf()

        val dir = File(path)
        // listFiles returns null when path is not a readable directory, and the result is then an
        // empty list.
        val list = dir.listFiles()

        if (list != null) {
            for (file in list) {
                if (file!!.isDirectory) {
                    // A subfolder's matches are added first, then the subfolder itself if its own
                    // path matches.
                    files.addAll(listFilesMatching(file.absolutePath, reg))

                }
                if (file!!.absolutePath.contains(reg))
                    files.add(file.absolutePath)
            }
        }

        return files
    }

    //序列化加密
    fun saveSealedObject(filePath: String, obj: Any, cipher: Cipher) {
        //文件路径
        val file = File(filePath)
        //目标文件已存在则先删除
        if (file.exists()) {
            deleteFile(filePath)
        }

        //序列化加密方法
        var oos: ObjectOutputStream? = null
        try {
            oos = ObjectOutputStream(BufferedOutputStream(FileOutputStream(file)))
            // An obj that is not Serializable throws ClassCastException here; the cipher must
            // already be initialized, for example by AesCrypto.getCipher.
            oos.writeObject(SealedObject((obj as Serializable), cipher))
        } catch (ex: Exception) {
            ex.printStackTrace()
            // The error is logged and rethrown, and the finally block still runs; on success,
            // closing the stream flushes the buffered bytes.
            throw ex
        } finally {
            try {
                oos?.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * Locks on FileUtils2, so two threads cannot both create the same file or its folders at once.
     */
    @Synchronized
    fun prepareFile(filePath: String): File? {

        if (TextUtils.isEmpty(filePath)) return null
        val file = File(filePath)
        val parent = File(file.absoluteFile.parent)
        try {

            if (parent.exists()) {
                if (file.exists()) return file
                file.createNewFile()

            } else {
                if (parent.mkdirs()) {
                    file.createNewFile()
                }
            }
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        // Returns null for an empty path or when creation failed, for instance when mkdirs returns
        // false; an existing file is returned untouched.
        return if (file.exists()) file else null
    }

    fun deleteFile(path: String): Boolean {
        val file = File(path)
        // A missing file counts as deleted, so false means only that delete itself failed.
        return if (file.exists()) {
            file.delete()
        } else {
            true
        }
    }
}
