/*
 * Consumes messageFlow forever, pairing with putMsg as producer. Type 0 messages go to
 * ErrorMsgManager, type 1 messages are appended to the current FileLogger file, and other types
 * are dropped. A missing file is prepared and given a buildLogMessage header first. Once the file
 * reaches 51200 bytes, lastWriteId is advanced and saved, a new file is prepared with its own
 * header, and writing continues there.
 */
package com.minofen.statistic

import android.text.TextUtils
import app.statistic.FileLogger
import app.statistic.StatisticMessageManager
import app.util.FileUtils2
import java.io.File
import java.io.IOException

suspend fun StatisticMessageManager.startSaveMsg() {
    while (true) {
        val msg = messageFlow.receive()
        when (msg.type) {
            0 -> {
                ErrorMsgManager.instance.handleMsg(msg)
            }
            1 -> {
                FileLogger.instance.apply {
                    // A null statisticFile turns into the text "null" in this path, so the string
                    // is not empty here.
                    var logFilePath: String? = statisticFile?.absolutePath + "/" + currentFileName()


                    var isFileExists = true
                    if (logFilePath!!.isNotEmpty()) {
                        try {
                            val file = File(logFilePath)
                            //文件是否存在
                            isFileExists = file.exists()
                        } catch (e: Exception) {
                            isFileExists = false
                        }

                    } else {
                        isFileExists = false
                    }

                    // The header goes in before any entry, so it is always the first thing in a
                    // new file.
                    if (!isFileExists) {
                        FileUtils2.instance.prepareFile(logFilePath)
                        appendText(logFilePath!!, StatisticMessageManager.instance.buildLogMessage())
                    }

                    // The size is measured after any header was just written. For example, 51200
                    // gives 0 and rolls, while 51199 gives 1 and keeps the file.
                    var toRoll = false
                    if (!TextUtils.isEmpty(logFilePath)) {
                        val file = File(logFilePath!!)
                        var fileSize: Long = 0
                        if (file.exists() && file.isFile) {
                            fileSize = file.length()
                        }
                        // start a new file once the current one has reached 51200 bytes
                        if (51200L - fileSize <= 0) {
                            toRoll = true
                        }
                    } else {
                        toRoll = true
                    }

                    // The old streams are closed before switching, and close errors are only
                    // printed, so the roll still happens.
                    if (toRoll) {
                        try {
                            bufferedStream?.close()
                            fileStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val currentLogDir = statisticFile?.absolutePath
                        // The id is incremented and saved before currentFileName() is called
                        // again, so the new path is built after the id changes.
                        saveLastWriteId(++lastWriteId)
                        val nextLogFilePath = currentLogDir + "/" + currentFileName()
                        logFilePath = nextLogFilePath
                        FileUtils2.instance.prepareFile(logFilePath)
                        appendText(logFilePath!!, StatisticMessageManager.instance.buildLogMessage())
                    }
                    // Each entry lands in whichever file is current after the checks, following
                    // any header written above.
                    appendText(logFilePath!!, msg.content)
                }
            }
            else -> {
            }
        }
    }

}
