package com.minofen.bloom.component.views.file_selector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import group.za.bloom.R
import java.io.File
import java.io.FileFilter

/**
 * Lists one folder: ".." (when the folder has a parent) first, then its sub-folders, then its files,
 * each by name, files with the file icon. Tapping a folder opens it and tells the fold listener;
 * tapping a file hands it and the icon's bytes to the file listener.
 */
class FileSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ListView(context, attrs) {

    interface OnFileSelectedListener {
        fun onSelected(selectedFile: File?, iconByte: ByteArray?)
    }

    interface OnFoldSelectedListener {
        fun onFilePathChanged(file: File?)
    }

    var currentDirectory: File? = null
        private set

    private var fileFilter: FileFilter? = null
    private var onFileSelectedListener: OnFileSelectedListener? = null
    private var onFoldSelectedListener: OnFoldSelectedListener? = null
    private val entries = arrayListOf<File>()

    init {
        setOnItemClickListener { _, _, position, _ ->
            val file = entries[position]
            if (file.isDirectory) {
                setCurrentDirectory(file)
                onFoldSelectedListener?.onFilePathChanged(file)
            } else {
                onFileSelectedListener?.onSelected(file, iconBytes(context))
            }
        }
    }

    fun setCurrentDirectory(dir: File) {
        currentDirectory = dir
        refresh()
    }

    fun setFileFilter(filter: FileFilter?) {
        fileFilter = filter
        refresh()
    }

    fun setOnFileSelectedListener(listener: OnFileSelectedListener?) {
        onFileSelectedListener = listener
    }

    fun setOnFoldSelectedListener(listener: OnFoldSelectedListener?) {
        onFoldSelectedListener = listener
    }

    private fun refresh() {
        val dir = currentDirectory ?: return
        entries.clear()
        val names = arrayListOf<String>()
        dir.parentFile?.let {
            entries.add(it)
            names.add("..")
        }
        val children = (dir.listFiles(fileFilter) ?: emptyArray())
            .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
        children.forEach {
            entries.add(it)
            names.add(it.name)
        }
        adapter = rows(context, entries, names)
    }

    companion object {
        /** The rows: each name, a file's row with the file icon. */
        fun rows(context: Context, files: List<File>, names: List<String>) =
            object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                    (super.getView(position, convertView, parent) as TextView).apply {
                        setCompoundDrawablesWithIntrinsicBounds(if (files[position].isDirectory) 0 else R.drawable.ic_file, 0, 0, 0)
                    }
            }

        /** The bytes of the file icon (PNG), as a tapped row hands them on. */
        fun iconBytes(context: Context): ByteArray = context.resources.openRawResource(R.drawable.ic_file).use { it.readBytes() }
    }
}
