/*
 * Shows a chooser dialog that lets a caller get an image either by taking a photo or by picking a
 * file, and reports the outcome through RouteResult. onCreate reads acceptTypes, cameraType and
 * contentType from the initial params of the BaseStackInfo extra, and wires the two option rows
 * through requestPermission, which then launches the camera or a GET_CONTENT picker.
 * onActivityResult turns the returned Uri into a local path with resolveFilePath, which falls back
 * to copying the content into the external cache. It adds a base64 sample when asked, sends the
 * result and clears the stacks. cameraUri is state shared between the camera click and
 * onActivityResult.
 */
package com.minofen.bloom.module.h5export

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Patterns
import android.view.KeyEvent
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.minofen.bloom.component.i18n.i18n
import com.minofen.bloom.component.utils.ImageUtil
import com.minofen.stack.info.BaseStackInfo

import group.za.bloom.R

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

import org.json.JSONObject

import app.config.ViewIds
import app.ui.res.DictKeys
import app.stack.RouteResult
import app.stack.StackHelper
import app.core.lib.common.ProcessState.JsonUtils
import app.permission.request.PermissionFlatMapper
import app.permission.request.PermissionHost
import app.permission.request.SettingsDialogListener

import unnamed.appContext

class FileChooserDialogActivity : AppCompatActivity() {
    /**
     * The two request codes tell onActivityResult which launched activity is answering.
     */
    private var cameraRequestCode = 100
    private var galleryRequestCode = 200
    /**
     * Set just before the camera is launched, read when its result arrives, then reset to null.
     */
    private var cameraUri: Uri? = null
    /**
     * Only the value "base64" changes behaviour: a base64 image sample is added to the result.
     */
    private var contentType = ""

    /**
     * Back is consumed on both down and up so the default finish never runs; the result is sent
     * only on up, so one press reports failure once.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                RouteResult.sendResult(false)
                StackHelper.defaultInstance.clearStacks()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                data?.data?.let { selectedImage ->
                    val result = runCatching { resolveFilePath(selectedImage) }
                    if (result.isSuccess) {
                        result.getOrNull()?.let { file ->
                            val params = JSONObject()
                            params.put("path", Uri.fromFile(File(file)))
                            if (contentType == "base64") {
                                val imageWH = ImageUtil.imageCompressWH
                                params.put("base64", ImageUtil.imageSampleToBase64(file, imageWH.widthRatio, imageWH.heightRatio))
                            }
                            RouteResult.sendResult(true, params)
                        } ?: RouteResult.sendResult(false)
                    } else {
                        RouteResult.sendResult(false)
                    }
                } ?: RouteResult.sendResult(false)
            } else if (requestCode == cameraRequestCode && cameraUri != null) {
                val result = runCatching { resolveFilePath(cameraUri) }
                if (result.isSuccess) {
                    result.getOrNull()?.let { file ->
                        val params = JSONObject()
                        params.put("path", Uri.fromFile(File(file)))
                        if (contentType == "base64") {
                            val imageWH = ImageUtil.imageCompressWH
                            params.put("base64", ImageUtil.imageSampleToBase64(file, imageWH.widthRatio, imageWH.heightRatio))
                        }
                        RouteResult.sendResult(true, params)
                    } ?: RouteResult.sendResult(false)
                } else {
                    RouteResult.sendResult(false)
                }
                // Cleared so a later result cannot reuse the previous photo's Uri.
                cameraUri = null
            }
        } else {
            // Non-OK results report failure with the numeric result code as message, e.g.
            // RESULT_CANCELED gives "0".
            RouteResult.sendResult(false, msg = resultCode.toString())
        }
        // Runs after every result, whatever the request code.
        StackHelper.defaultInstance.clearStacks()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_chooser_dialog)
        // Defaults used when no "data" extra is present.
        var acceptTypes: String? = "*/*"
        var cameraType = "native"
        val stackInfo = intent.getParcelableExtra<BaseStackInfo>("data")
        if (stackInfo != null) {
            // Missing keys in the parsed params keep the defaults given to optString.
            val params = JsonUtils.parseJsonObject(stackInfo.mInitialParams)
            acceptTypes = params.optString("acceptTypes", "*/*")
            cameraType = params.optString("cameraType", cameraType)
            contentType = params.optString("contentType", "")
        }

        findViewById<TextView>(ViewIds.file_chooser_content_item1_title).setText(i18n("common_13"))
        findViewById<TextView>(ViewIds.file_chooser_content_item1_desc).setText(i18n("common_14"))
        findViewById<LinearLayout>(ViewIds.file_chooser_content_item1).setOnClickListener { view ->
            requestPermission("android.permission.CAMERA", {
                // createTempFile adds random characters after this prefix and the ".jpg" suffix,
                // so each photo gets a new file.
                val filename = "image-" + UUID.randomUUID()
                // The photo goes in the app-private "webview" directory, which resolveFilePath
                // checks again for fileprovider Uris.
                val path = applicationContext.getDir("webview", Context.MODE_PRIVATE)
                if (!path.exists() && !path.isDirectory) {
                    path.mkdirs()
                }
                val file = File.createTempFile(filename, ".jpg", path)
                // The authority must match the packageName + ".fileprovider" check in
                // resolveFilePath.
                cameraUri = FileProvider.getUriForFile(this, applicationContext.packageName + ".fileprovider", file)
                // With cameraType "takeID" the file and Uri are prepared but no camera intent is
                // started here.
                if (cameraType != "takeID") {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                    startActivityForResult(takePictureIntent, cameraRequestCode)
                }
            }, { RouteResult.sendResult(false) })
        }

        findViewById<TextView>(ViewIds.file_chooser_content_item2_title).setText(i18n("common_11"))
        findViewById<TextView>(ViewIds.file_chooser_content_item2_desc).setText(i18n("common_12"))
        findViewById<LinearLayout>(ViewIds.file_chooser_content_item2).setOnClickListener { view ->
            requestPermission("android.permission.READ_EXTERNAL_STORAGE", {
                val intent = Intent().apply {
                    action = Intent.ACTION_GET_CONTENT
                    addCategory(Intent.CATEGORY_OPENABLE)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    type = acceptTypes ?: "*/*"
                }
                startActivityForResult(intent, galleryRequestCode)
            }, { RouteResult.sendResult(false) })
        }

        findViewById<TextView>(ViewIds.file_chooser_cancel).setText(i18n("common_15"))
        // Cancel reports failure and clears the stacks, the same as the back key.
        findViewById<TextView>(ViewIds.file_chooser_cancel).setOnClickListener { view ->
            RouteResult.sendResult(false)
            StackHelper.defaultInstance.clearStacks()
        }
    }

    /**
     * Runs onGranted at once if the permission is already held; otherwise asks through
     * PermissionHost and runs a callback when the answer arrives.
     */
    fun requestPermission(permission: String, onGranted: Runnable?, onDenied: Runnable?) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            val request = PermissionHost.getInstance(appContext).request(permission)
            PermissionFlatMapper(PermissionHost.getInstance(appContext)).call(request)
                .subscribe({ result ->
                    if (result == 1) {
                        onGranted?.run()
                    } else {
                        val permissionHost = PermissionHost.getInstance(appContext)
                        // On any other answer a dialog is shown whose positive button is handled
                        // by SettingsDialogListener, and onDenied still runs right away.
                        val alertDialog = AlertDialog.Builder(this@FileChooserDialogActivity)
                                .setMessage(appContext.resources.getString(DictKeys.dict_447_1006391))
                                .setPositiveButton(appContext.resources.getString(DictKeys.dict_447_1006388), SettingsDialogListener(permissionHost))
                        alertDialog.create().show()
                        onDenied?.run()
                    }
                }, { onDenied?.run() })
        } else {
            onGranted?.run()
        }
    }

    /**
     * Tries, in order, document Uris by authority, other content Uris, then file Uris, and uses
     * the cache copy when no usable path comes out.
     */
    fun resolveFilePath(uri: Uri?): String? {
        var filePath: String? = null
        if (uri != null) {
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(this, uri)) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    // ExternalStorageProvider
                    val docId: String = DocumentsContract.getDocumentId(uri)
                    // A docId such as "primary:DCIM/a.jpg" becomes the external storage directory
                    // + "/DCIM/a.jpg"; other volumes leave the path null and fall through to the
                    // copy.
                    val split = docId.split(":")
                    if ("primary".equals(split[0], ignoreCase = true)) {
                        filePath = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    // DownloadsProvider
                    val docId: String = DocumentsContract.getDocumentId(uri)
                    // The document id is parsed as a Long; a non-numeric id throws
                    // NumberFormatException, which onActivityResult's runCatching catches.
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(docId))
                    filePath = queryDataColumn(this, contentUri, null, null)
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    // MediaProvider
                    val docId: String = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":")
                    // A docId like "image:42" selects the Images table and queries _id=42; an
                    // unknown type gives a null Uri, which makes queryDataColumn throw.
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }
                    filePath = queryDataColumn(this, contentUri, "_id=?", arrayOf(split[1]))
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                // Google Photos
                if ("com.google.android.apps.photos.content" == uri.authority) {
                    filePath = uri.lastPathSegment
                } else {
                    // Photos taken by this activity are found by file name in the "webview"
                    // directory; if the file is missing the path stays null and the copy runs.
                    if (packageName + ".fileprovider" == uri.authority) {
                        // from takePicture: the photo's file, made in the private "webview" dir
                        val file = File(applicationContext.getDir("webview", Context.MODE_PRIVATE), uri.lastPathSegment)
                        if (file.exists()) {
                            filePath = file.toString()
                        }
                    } else {
                        filePath = queryDataColumn(this, uri, null, null)
                    }
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                filePath = uri.path
            }
        }

        // fall back to a copy in the external cache
        if (filePath == null || filePath.isEmpty() || Patterns.WEB_URL.matcher(filePath).matches()) {
            val file = if (uri == null) null else {
                val mime = MimeTypeMap.getSingleton()
                // Names the copy from the Uri's last segment and the MIME extension, e.g. segment
                // "123" with image/jpeg gives "photo-123.jpg"; an unknown type yields the text
                // "null" as extension.
                val cacheFile = File(externalCacheDir, "photo-" + File(uri.lastPathSegment.toString()).name + '.'
                        + mime.getExtensionFromMimeType(contentResolver.getType(uri)))
                val inputStream: InputStream? = contentResolver.openInputStream(uri)
                val outputStream: OutputStream = FileOutputStream(cacheFile)
                if (inputStream != null) {
                    try {
                        // Copies in 4 KiB chunks until read returns -1.
                        val buf = ByteArray(4 * 1024)
                        var len: Int
                        while (inputStream.read(buf).also({ len = it }) != -1) {
                            outputStream.write(buf, 0, len)
                        }
                        outputStream.flush()
                    } finally {
                        // Both streams are closed in finally even if a read or write fails.
                        outputStream.close()
                        inputStream.close()
                    }
                }
                cacheFile
            }
            filePath = file?.absolutePath
        }
        return filePath
    }


    /**
     * Reads the single "_data" column from the first matching row; returns null when there is no
     * cursor or no row, and throws if context or uri is null or the column is absent.
     */
    fun queryDataColumn(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context!!.getContentResolver().query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index: Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(index)
            }
        } finally {
            // The cursor is closed on every path, including the early return.
            cursor?.close()
        }
        return null
    }
}
