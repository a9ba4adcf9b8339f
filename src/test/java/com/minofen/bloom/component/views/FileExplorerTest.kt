package com.minofen.bloom.component.views

import android.Manifest
import android.os.Environment
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.ViewIds
import com.minofen.bloom.component.views.file_selector.FileSelectorView
import com.minofen.bloom.component.views.file_selector.SelectFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileExplorerTest {
    @Test
    fun listsAFolderAndReturnsThePickedFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val root = Environment.getExternalStorageDirectory()
        val download = File(root, "Download").apply { mkdirs() }
        val pdf = File(download, "a.pdf").apply { writeText("%PDF") }
        File(download, "b.txt").writeText("text")

        var picked: File? = null
        val fragment = SelectFragment(listOf("pdf"), object : FileSelectorView.OnFileSelectedListener {
            override fun onSelected(selectedFile: File?, iconByte: ByteArray?) {
                picked = selectedFile
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<FileSelectorView>(ViewIds.fileSelectorView)
        fun names() = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
        list.performItemClick(null, names().indexOf("Download"), 0)
        assertEquals(listOf("..", "a.pdf"), names())
        assertEquals(download.absolutePath, fragment.requireView().findViewById<TextView>(ViewIds.curPathTextView).text)

        // a file's row shows the file icon, a folder's none
        fun icon(row: Int) = (list.adapter.getView(row, null, list) as TextView).compoundDrawables[0]
        assertEquals(listOf(false, true), listOf(icon(0) != null, icon(1) != null))

        list.performItemClick(null, 1, 0)
        assertEquals(pdf, picked)
    }
}
