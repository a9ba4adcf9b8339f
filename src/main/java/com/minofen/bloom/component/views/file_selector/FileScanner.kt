/*
 * Finds files whose extensions are accepted under shared storage and streams them to a caller as
 * they are found. A scan starts at the external storage root, or the system root when storage is
 * not mounted, and keeps only top-level folders whose lowercased names contain an entry of
 * scannerDirs. It then walks those folders depth-first on the Rx single scheduler. Each file found
 * is added to one growing list, which goes to Callback.onScanning on the main thread, and
 * onScannerOver follows once the walk ends. Each new call first disposes the scan held in
 * disposable.
 */
package com.minofen.bloom.component.views.file_selector

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Stack
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import io.reactivex.android.schedulers.AndroidSchedulers

object FileScanner {

    const val READ_EXTERNAL_STORAGE_REQUEST_CODE = 127
    const val TAG = "FileScanner"
    /** The running scan: a new scan, or the closing of its screen, cancels it. */
    var disposable: Disposable? = null
        private set
    private val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun checkPermission(context: Context?): Boolean {
        // The context is forced with !!, so a null context throws instead of returning false.
        return ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }


    @JvmStatic
    fun fileScanner(context: Context?, extensionList: List<String>?, callback: Callback?) {
        disposable?.dispose()
        // The same list instance goes to every onScanning call of this scan, so the callback sees
        // it grow; after observeOn, only the main thread touches it.
        val targetFiles = mutableListOf<File>()

        Flowable.create(FlowableOnSubscribe<File> {
            // Walk the matching top-level folders depth-first and emit every accepted file
            val stack = Stack<File>()
            val rootDir = getRootDir()
            val filter = FileExtendFilter(extensionList)
            val files = rootDir.listFiles()
            if (files != null) {
                val dir = files.filter { file -> file.isDirectory }
                dir.forEach { dir ->
                    if (scannerDirs.any { s -> dir.name.lowercase().contains(s) }) {
                        stack.push(dir)
                    }
                }

            }
            // Checking isCancelled lets dispose stop the walk before the next folder is popped.
            while (stack.isNotEmpty() && !it.isCancelled) {
                val file = stack.pop()
                // Only children that the filter returns appear here, so a subfolder is descended
                // into only if the filter accepts it.
                val childFiles = file.listFiles(filter)
                if (childFiles != null && childFiles.isNotEmpty()) {
                    childFiles.forEach { childFile ->
                        if (childFile.isFile) {
                            it.onNext(childFile)
                        } else {
                            // Popping the most recently pushed folder next makes the walk
                            // depth-first.
                            childFile.let { it1 -> stack.push(it1) }
                        }
                    }
                }
            }
            // This also runs after cancellation, but a cancelled emitter drops it, so a disposed
            // scan never reaches onScannerOver.
            it.onComplete()
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<File> {
                override fun onSubscribe(s: Subscription) {
                    // Wrapping the subscription lets the next fileScanner call cancel this scan
                    // through disposable.
                    disposable = Disposables.fromSubscription(s)
                    s.request(Long.MAX_VALUE)
                }

                override fun onNext(t: File) {
                    targetFiles.add(t)
                    // This runs once per file with everything found so far; after the third file,
                    // the list holds three entries.
                    callback?.onScanning(targetFiles)
                }

                override fun onError(t: Throwable) {

                }

                override fun onComplete() {
                    callback?.onScannerOver()
                }
            })
    }

    val scannerDirs = listOf(
        "dcim", "document", "download", "movies",
        "picture", "music", "sound"
    )

    /**
     * This walks a single folder the same way as the Rx scan, but it collects straight into
     * targetFiles, with no cancellation and no callback.
     */
    private fun scanFile(file: File, extensionList: List<String>, targetFiles: MutableList<File>) {
        val stack = Stack<File>()
        stack.push(file)
        while (stack.isNotEmpty()) {
            val childFile = stack.pop()
            val files = childFile.listFiles(FileExtendFilter(extensionList))
            if (files != null && files.isNotEmpty()) {
                files.forEach {
                    if (it.isFile) {
                        targetFiles.add(it)
                    } else {

                        stack.push(it)
                    }
                }
            }
        }
    }

    fun getRootDir(): File {
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory()
        } else {
            Environment.getRootDirectory()
        }
    }

    /**
     * This runs one MediaStore query per extension, matching the data column with LIKE; for
     * example, "pdf" becomes the argument "%.pdf", which matches any path ending in ".pdf".
     */
    private fun scanFile(context: Context, extensionList: List<String>?, targetFiles: MutableList<File>) {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATA
        )

        extensionList?.forEach {
            val selection = "(" + "${MediaStore.Files.FileColumns.DATA} LIKE ?)"
            val cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                arrayOf("%.$it"),
                null
            )

            val dataindex =
                cursor?.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA) ?: 0
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    val path = cursor.getString(dataindex)
                    File(path).let { targetFiles.add(it) }
                }
            }
            cursor!!.close()
        }

    }
    /**
     * onScanning fires after each file with the cumulative list, and onScannerOver fires once a
     * scan that was not cancelled completes.
     */
    interface Callback {
        fun onScannerOver()
        fun onScanning(list: List<File>?)
    }

}
