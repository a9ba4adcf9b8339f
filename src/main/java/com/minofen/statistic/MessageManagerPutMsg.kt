/*
 * Wraps type-1 messages as header###content###, encrypts them when the reporter config enables log
 * encryption, adds a newline, then sends every message to messageFlow for startSaveMsg.
 */
package com.minofen.statistic

import app.statistic.ReportManager
import app.statistic.StatisticMessageManager
import app.crypto.aes.AesCrypto
import app.monitor.statistic.message.Message

suspend fun StatisticMessageManager.putMsg(msg: Message) {
    if (msg.type == 1) {
        msg.content = msg.logHeaderStr + "###" + msg.content + "###"
        val reportConfig = ReportManager.instance.reporter

        if (reportConfig != null && reportConfig.encryptLogs) {
            //加密
            msg.content = AesCrypto.encrypt(msg.content)
        }
        // The newline is added after encryption, so it stays outside the ciphertext and separates
        // entries in the file.
        msg.content = msg.content + "\n"

    }
    messageFlow.send(msg)
}
