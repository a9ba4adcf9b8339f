package com.minofen.statistic

import app.statistic.ReportManager
import java.io.File

object ConfigConstant {
    /**
     * Cached once: if context is null at first access, the fallback file stays for good.
     */
    private val rootFile: File by lazy {
        var file = File("")
        ReportManager.instance.context?.let {
            file = File(it.getExternalFilesDir(""), "statistic")
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        file
    }
    val ERROR_FILE_PATH: String by lazy {
        // Created here, since the sealed reports are written straight into it.
        (rootFile.absolutePath + "/error/").also { File(it).mkdirs() }
    }
}
