/*
 * Shows a FileSelectorView that browses from FileScanner's root directory, keeps a TextView in
 * step with the current path and passes picked files to a listener. onViewCreated sets up the
 * directory, the extension filter, the path callback and the selection listener. onResume asks for
 * read-storage permission while FileScanner reports it missing, and onRequestPermissionsResult
 * reloads the root once it is granted.
 */
package com.minofen.bloom.component.views.file_selector

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import group.za.bloom.R

import java.io.File

import app.config.ViewIds

class SelectFragment(extensionList: List<String>? = null, val fileSelectedListener: FileSelectorView.OnFileSelectedListener? = null) : Fragment() {
    companion object {
        @JvmField
        val TAG = SelectFragment::class.java.simpleName
    }

    // The list rides in the arguments, which the system hands again to a fragment it brings back
    // (after a rotation or a restart); such a fragment has no listener but its explorer.
    init {
        arguments = Bundle().apply { putStringArrayList(ZAFileExplorerActivity.EXTENSION_LIST, extensionList?.let { ArrayList(it) }) }
    }

    /**
     * Read from the bundle on every access, so it returns null when no list was stored.
     */
    val extensionList: List<String>?
        get() = arguments?.getStringArrayList(ZAFileExplorerActivity.EXTENSION_LIST)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.files_fragment_select, container, false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An interrupted permission request delivers empty result arrays
        if (requestCode == 127 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Reloads from the root so the listing fills now that storage can be read.
            view!!.findViewById<FileSelectorView>(ViewIds.fileSelectorView).setCurrentDirectory(FileScanner.getRootDir())
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume. With the pager's resume-only-current behaviour, that is whenever
        // this tab becomes the visible one.
        if (!FileScanner.checkPermission(activity)) {
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            // The request code must match the one checked in onRequestPermissionsResult.
            requestPermissions(permissions, 127)
        } else {
            val dir = view!!.findViewById<FileSelectorView>(ViewIds.fileSelectorView).currentDirectory
            if (dir != null) {
                // Setting the same directory again refreshes its listing, so files changed while
                // the fragment was paused appear.
                view!!.findViewById<FileSelectorView>(ViewIds.fileSelectorView).setCurrentDirectory(dir)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dir = FileScanner.getRootDir()
        // Sets the label before any path callback fires, so it matches the starting directory.
        this.view!!.findViewById<TextView>(ViewIds.curPathTextView).text = dir.absolutePath
        this.view!!.findViewById<FileSelectorView>(ViewIds.fileSelectorView).setCurrentDirectory(dir)
        this.view!!.findViewById<FileSelectorView>(ViewIds.fileSelectorView).setFileFilter(FileExtendFilter(extensionList = extensionList))
        this.view!!.findViewById<FileSelectorView>(ViewIds.fileSelectorView).setOnFoldSelectedListener(object : FileSelectorView.OnFoldSelectedListener {
            override fun onFilePathChanged(file: File?) {
                // A null file sets null text, which the TextView shows as empty.
                this@SelectFragment.view!!.findViewById<TextView>(ViewIds.curPathTextView).text = file?.absolutePath
            }
        })

        // Uses the constructor listener when given. Otherwise it falls back to the host activity
        // if that implements the listener, and if neither exists it passes null.
        this.view!!.findViewById<FileSelectorView>(ViewIds.fileSelectorView).setOnFileSelectedListener(fileSelectedListener ?: activity as? FileSelectorView.OnFileSelectedListener)
    }
}
