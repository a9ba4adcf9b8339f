package com.minofen.bloom.component.views.file_selector

import java.io.File
import java.io.FileFilter

/**
 * Accepts folders (so a walk can descend into them) and files whose extension is in
 * [extensionList], compared without case; a null or empty list accepts every file. Hidden entries
 * are skipped.
 */
class FileExtendFilter(val extensionList: List<String>?) : FileFilter {
    override fun accept(file: File): Boolean {
        if (file.name.startsWith(".")) return false
        if (file.isDirectory) return true
        if (extensionList.isNullOrEmpty()) return true
        val extension = file.extension
        return extensionList.any { it.removePrefix(".").equals(extension, ignoreCase = true) }
    }
}
