/*
 * Stores error messages as encrypted files and sends them to the server in batches. handleMsg
 * sends P0-level messages at once. It saves every other message as an AES-sealed file named by a
 * hash of its JSON, and does the same for a P0 message whose send fails. On each timer tick,
 * searchFile lists stored files whose keys are not in flight, and prepareUploadData claims a batch
 * of them. uploadMessages then decrypts the batch into one JSON body keyed by file key, and clears
 * keys and files according to the server's reply. The concurrent map is the shared state:
 * prepareUploadData must add keys before uploadMessages runs, and every outcome must remove them
 * again.
 */
package com.minofen.statistic

import android.util.Log
import app.statistic.ReportManager
import app.crypto.aes.AesCrypto
import app.core.lib.common.ProcessState.JsonUtils
import app.core.lib.common.ProcessState.encrypt.CryptoUtils
import app.monitor.statistic.message.Message
import app.util.FileUtils2
import com.minofen.statistic.net.NetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.SealedObject

class ErrorMsgManager {
    //避免多次上传被上传中的文件
    private val uploadingMessageQueue = ConcurrentHashMap<String, String>()
    /**
     * Public so that TimerTick can log under the same tag.
     */
    val tag = ErrorMsgManager::class.java.simpleName

    companion object {
        /**
         * The single shared instance, created once when SingletonHolder is first accessed.
         */
        val instance: ErrorMsgManager = SingletonHolder.holder
    }

    object SingletonHolder {
        val holder = ErrorMsgManager()
    }

    fun prepareUploadData(files: ArrayList<String>): List<String> {
        // The batch size comes from the reporter and falls back to 5 when there is none. For
        // example, with 12 files and a limit of 5, only the first 5 paths are claimed.
        val maxBatchSize = ReportManager.instance.reporter?.maxBatchSize ?: 5
        val maxSize = kotlin.comparisons.minOf(maxBatchSize, files.size)
        val uploadList = ArrayList<String>()
        for (i in 0 until maxSize) {
            val path = files[i]
            val fileName = fileKey(path)
            // Claiming the key before the upload starts keeps the next searchFile from returning
            // this path while the batch is in flight.
            uploadingMessageQueue[fileName] = path
            uploadList.add(path)
        }
        Log.d(tag, "eleven prepareUploadData, uploadListSize:${uploadList.size} mUploadingMessageQueue:$uploadingMessageQueue")
        return uploadList
    }

    /**
     * The key of a stored file is its name up to its first dot, e.g. "3f9c.zae" gives "3f9c". A name
     * with no dot makes substring throw, so the key falls back to an empty string.
     */
    private fun fileKey(path: String): String = try {
        val name = FileUtils2.instance.getFileToFilePath(path)
        name.substring(0, name.indexOf("."))
    } catch (ex: Exception) {
        ex.printStackTrace()
        ""
    }

    fun searchFile(): ArrayList<String> {
        // Only ".zae" files are listed, so ".temp" files that saveMessage is still writing are
        // left out.
        val files = FileUtils2.instance.listFilesMatching(ConfigConstant.ERROR_FILE_PATH, ".zae")
        Log.d(tag, "eleven searchFile:\n$files, ${uploadingMessageQueue.toString()}")
        val filterList = ArrayList<String>()
        files.forEach { path ->
            val key = fileKey(path)

            // This is the same key prepareUploadData stores, so a claimed file is skipped even
            // though it is still on disk.
            if (!uploadingMessageQueue.containsKey(key)) {
                filterList.add(path)
            }
        }
        Log.d(tag, "eleven after filter:$filterList")
        return filterList
    }

    private fun saveMessage(reportMessage: Message) {
        try {
            val msgContent = JsonUtils.toJson(reportMessage.map)
            // The key is the hex of an MD5 digest of the SHA-256 digest of the JSON, so identical
            // message content always maps to the same file name.
            val fileKey = unnamed.toHex(
                CryptoUtils.digest(
                    CryptoUtils.digestOfString(msgContent, "SHA-256"),
                    "MD5"
                )
            )
            Log.d(tag, "file Key:$fileKey")
            val tempFilePath = ConfigConstant.ERROR_FILE_PATH + "/" + fileKey + ".temp"
            val targetFilePath = ConfigConstant.ERROR_FILE_PATH + "/" + fileKey + ".zae"
            // Clears any leftover temp file with this key before writing.
            FileUtils2.instance.deleteFile(tempFilePath)
            // The file is written under the temp name and renamed to ".zae" afterwards, so
            // searchFile never sees a partly written file.
            FileUtils2.instance.saveSealedObject(tempFilePath, msgContent, AesCrypto.getCipher(Cipher.ENCRYPT_MODE))
            try {
                File(tempFilePath).renameTo(File(targetFilePath))
            } catch (ex: Exception) {
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun isP0Message(reportMessage: Message): Boolean {
        return try {
            // Any value other than the string "P0" counts as non-P0, and an exception while
            // reading the value also gives false.
            val level = reportMessage.map.get("exception_level")
            level == "P0"
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    suspend fun handleMsg(msg: Message) {
        withContext(Dispatchers.IO) {
            Log.d(tag, "isP0Message:${isP0Message(msg)}")
            // Non-P0 messages are only stored, and a later tick sends them.
            if (!isP0Message(msg)) {
                saveMessage(msg)
                return@withContext
            }
            try {
                // A failed result or a thrown exception falls back to storing the message, so it
                // is retried with the batches.
                val p0Result = NetUtil.reportError(msg)
                if (!p0Result.success) {
                    saveMessage(msg)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                saveMessage(msg)
            }
        }
    }

    suspend fun uploadMessages(uploadList: List<String>) {
        try {
            val bodyMap = JSONObject()
            uploadList.forEach { path ->
                val key = fileKey(path)

                val filedecipher = AesCrypto.getCipher(Cipher.DECRYPT_MODE)
                val file = File(path)
                // Reads the sealed object stored in the file and decrypts it; null when missing or unreadable
                val decrypted: Any? = if (file.exists()) {
                    var stream: ObjectInputStream? = null
                    try {
                        stream = ObjectInputStream(BufferedInputStream(FileInputStream(file)))
                        (stream.readObject() as SealedObject).getObject(filedecipher)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    } finally {
                        try {
                            stream?.close()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } else {
                    null
                }
                // Each entry is keyed by its file key, and these are the keys the server lists
                // back in a partial reply.
                bodyMap.put(key, JSONObject(decrypted.toString()))
            }
            val pm25Result = NetUtil.reportMoreError(bodyMap)
            // Only this result code counts as the batch being accepted; any other code takes the
            // else branch.
            if (pm25Result.code == "ST0000") {
                // An empty value list means every entry was accepted, so all the files in the
                // batch are deleted.
                val fullHit = pm25Result.value.isEmpty()
                if (fullHit) {
                    uploadList.forEach { path ->
                        val key = fileKey(path)

                        uploadingMessageQueue.remove(key)
                        val localFile = File(path)
                        if (localFile.exists()) {
                            localFile.delete()
                        }
                    }
                } else {
                    // Otherwise the listed keys failed: every key is released, and the files of
                    // the accepted ones are deleted, so only the failed ones go with a later batch.
                    uploadList.forEach { path ->
                        val key = fileKey(path)

                        uploadingMessageQueue.remove(key)
                        if (!pm25Result.value.contains(key)) {
                            File(path).delete()
                        }
                    }
                }
            } else {
                // A refused batch releases every key, so the next tick sends these files again.
                uploadList.forEach { path -> uploadingMessageQueue.remove(fileKey(path)) }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // On any exception the keys are released but the files are kept, so the whole batch is
            // retried on a later tick.
            Log.d(tag, "eleven api error")
            uploadList.forEach { path ->
                val key = fileKey(path)

                uploadingMessageQueue.remove(key)
            }
        }
    }
}
