/*
 * Runs one upload pass each time it is invoked. On an IO coroutine it lists the stored files that
 * are not in flight, claims a batch, and uploads it. When nothing is found, it skips the upload.
 */
package com.minofen.statistic

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TimerTick(private val manager: ErrorMsgManager): (()-> Unit){

    override fun invoke() {
        Log.d(manager.tag, "eleven timer...")
        //上传文件
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val list = manager.searchFile()
                val uploadList = manager.prepareUploadData(list)
                if (uploadList.isEmpty()) {
                    return@launch
                }
                manager.uploadMessages(uploadList)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
