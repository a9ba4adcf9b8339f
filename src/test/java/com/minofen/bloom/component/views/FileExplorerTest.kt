/*
 * Robolectric tests for the file picker. SelectFragment lists external-storage folders and keeps
 * only files with the given extensions. ZAFileExplorerActivity hosts that fragment and writes the
 * picked file into the result of the stack entry below it, even after being recreated. A second
 * FileScanner scan stops the first from reporting that it is over. Each test starts from a
 * Download folder that holds one matching and one non-matching file, so the filter's effect can be
 * seen.
 */
package com.minofen.bloom.component.views

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.ViewIds
import app.stack.StackEntry
import com.minofen.bloom.component.views.file_selector.FileScanner
import com.minofen.bloom.component.views.file_selector.FileSelectorView
import com.minofen.bloom.component.views.file_selector.SelectFragment
import com.minofen.bloom.component.views.file_selector.ZAFileExplorerActivity
import com.minofen.stack.IVStackManager
import com.minofen.stack.info.BaseStackInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileExplorerTest {
    private val download = File(Environment.getExternalStorageDirectory(), "Download")
    private val pdf = File(download, "a.pdf")

    @Before
    fun storage() {
        // The read permission is granted and storage is marked mounted, so the picker runs as it
        // would on a device with readable storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        download.mkdirs()
        pdf.writeText("%PDF")
        // b.txt is there only to be filtered out: with the "pdf" filter, Download lists as ".."
        // and "a.pdf" and never shows b.txt.
        File(download, "b.txt").writeText("text")
    }

    @Test
    fun listsAFolderAndReturnsThePickedFile() {
        var picked: File? = null
        // The listener only records the selected file; iconByte is ignored here.
        val fragment = SelectFragment(listOf("pdf"), object : FileSelectorView.OnFileSelectedListener {
            override fun onSelected(selectedFile: File?, iconByte: ByteArray?) {
                picked = selectedFile
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so requireView below already finds the inflated
        // list.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<FileSelectorView>(ViewIds.fileSelectorView)
        // The adapter's items are the row labels, so names() gives what the user sees in order,
        // e.g. ["..", "a.pdf"] inside Download.
        fun names() = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
        list.performItemClick(null, names().indexOf("Download"), 0)
        // ".." comes first as the way back to the parent folder, followed by the matching files.
        assertEquals(listOf("..", "a.pdf"), names())
        assertEquals(download.absolutePath, fragment.requireView().findViewById<TextView>(ViewIds.curPathTextView).text)

        // a file's row shows the file icon, a folder's none
        fun icon(row: Int) = (list.adapter.getView(row, null, list) as TextView).compoundDrawables[0]
        // compoundDrawables[0] is the left drawable; the ".." row has none and the a.pdf row has
        // one.
        assertEquals(listOf(false, true), listOf(icon(0) != null, icon(1) != null))

        list.performItemClick(null, 1, 0)
        assertEquals(pdf, picked)
    }

    @Test
    fun explorerBroughtBackAfterARotationKeepsItsFilterAndAnswers() {
        // extensionList is itself a JSON-encoded string holding an array, not a nested JSON array.
        val data = BaseStackInfo(mInitialParams = """{"extensionList":"[\"pdf\"]"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ZAFileExplorerActivity::class.java).putExtra("data", data)
        // A StackEntry is pushed as the caller so the explorer's answer lands in its stackInfo;
        // the finally block removes it so the shared stack does not carry it into other tests.
        val caller = StackEntry().also { IVStackManager.sharedInstance.stack.push(it) }
        try {
            // recreate() destroys and rebuilds the activity as a rotation does, so everything
            // checked afterwards must have survived that.
            val explorer = Robolectric.buildActivity(ZAFileExplorerActivity::class.java, intent).setup().recreate().get()
            // single() fails if the rebuild left no SelectFragment or more than one.
            val fragment = explorer.supportFragmentManager.fragments.filterIsInstance<SelectFragment>().single()
            val list = fragment.requireView().findViewById<FileSelectorView>(ViewIds.fileSelectorView)
            fun names() = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
            list.performItemClick(null, names().indexOf("Download"), 0)
            assertEquals(listOf("..", "a.pdf"), names())
            list.performItemClick(null, 1, 0)
            // The caller's result only has to mention the picked file name.
            assertTrue(caller.stackInfo.mResultInfo.contains("a.pdf"))
        } finally {
            IVStackManager.sharedInstance.stack.remove(caller)
        }
    }

    @Test
    fun aNewScanCancelsTheEarlierOne() {
        val over = mutableListOf<String>()
        // Each scan records its own name when it reports being over; the found lists are ignored.
        fun scan(name: String) = FileScanner.fileScanner(RuntimeEnvironment.getApplication(), listOf("pdf"), object : FileScanner.Callback {
            override fun onScanning(list: List<File>?) {}
            override fun onScannerOver() { over.add(name) }
        })
        scan("first")
        scan("second")
        val end = System.currentTimeMillis() + 5000
        // The loop waits at most 5 seconds of real time, idling the main looper every 20 ms so
        // anything posted there runs, and stops at the first report.
        while (over.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("second"), over)
    }
}
