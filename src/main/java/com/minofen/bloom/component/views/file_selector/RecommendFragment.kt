package com.minofen.bloom.component.views.file_selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Lists the files FileScanner finds in the usual media folders, by name with the file icon; tapping
 * one hands it and the icon's bytes to the file listener.
 */
class RecommendFragment(
    extensionList: List<String>? = null,
    val fileSelectedListener: FileSelectorView.OnFileSelectedListener? = null
) : Fragment() {
    private val files = arrayListOf<File>()

    // Kept as SelectFragment keeps them, so that a fragment the system brings back still works.
    init {
        arguments = Bundle().apply { putStringArrayList(ZAFileExplorerActivity.EXTENSION_LIST, extensionList?.let { ArrayList(it) }) }
    }

    val extensionList: List<String>?
        get() = arguments?.getStringArrayList(ZAFileExplorerActivity.EXTENSION_LIST)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ListView(inflater.context).apply {
            setOnItemClickListener { _, _, position, _ -> (fileSelectedListener ?: activity as? FileSelectorView.OnFileSelectedListener)?.onSelected(files[position], FileSelectorView.iconBytes(context)) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!FileScanner.checkPermission(activity)) return
        FileScanner.fileScanner(context, extensionList, object : FileScanner.Callback {
            override fun onScanning(list: List<File>?) {
                files.clear()
                list?.let { files.addAll(it) }
            }

            override fun onScannerOver() {
                (this@RecommendFragment.view as? ListView)?.adapter =
                    FileSelectorView.rows(view.context, files, files.map { it.name })
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FileScanner.disposable?.dispose()
    }
}
