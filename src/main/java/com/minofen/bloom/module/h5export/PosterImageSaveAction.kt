/*
 * Decodes a base64 or data-URL image from a web request into a bitmap, checks storage permission,
 * and writes the image as a JPEG into the app's external pictures directory. invoke validates the
 * input and the permission state, then runs the save either directly or once the permission
 * request resolves through the ApplicationConfig helpers. Each failure reports its own negative
 * code through callback, and success passes {"imagePath": ...} JSON to resolve. Every outcome
 * reported in this file is followed by dispose.
 */
package com.minofen.bloom.module.h5export

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Base64
import app.core.lib.common.ProcessState.JsonUtils
import app.permission.request.PermissionFlatMapper
import app.permission.request.PermissionHost
import com.google.gson.JsonObject
import app.route.base.TargetInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import app.json.model.JsonMap
import unnamed.context

/**
 * 保存海报图片
 */
class PosterImageSaveAction(
    private val config: ApplicationConfig,
) : (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit {
    override fun invoke(
        targetInfo: TargetInfo?,
        resolve: ((String) -> Unit)?,
        callback: ((String, String) -> Unit)?,
        dispose: (() -> Unit)?,
    ) {
        // Null content or a parse exception becomes an empty JsonMap instead of aborting.
        val request = targetInfo?.content?.let { runCatching { JsonUtils.safeLoadObject(it) } }?.getOrNull() ?: JsonMap()
        val imageSource = request.optString("imageSource")
        if (imageSource.isEmpty()) {
            callback?.invoke("-1", "参数为空")
            dispose?.invoke()
            return
        }

        // Stays null if Base64.decode throws on malformed input or BitmapFactory cannot decode the
        // bytes; both cases end in code -2.
        var bitmap: Bitmap? = null
        try {
            // 去掉 data URL 前缀，只保留 base64 内容
            val base64: String = if (imageSource.contains(";base64,")) {
                // For example "data:image/png;base64,AAAA" keeps only "AAAA"; limit 2 leaves any
                // later ";base64," inside the payload.
                imageSource.split(";base64,", limit = 2)[1]
            } else {
                imageSource
            }
            val decode = Base64.decode(base64, Base64.DEFAULT)
            bitmap = decode?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bitmap == null) {
            callback?.invoke("-2", "图片生产失败")
            dispose?.invoke()
            return
        }

        // Checked before any request, so a permanently denied write permission fails at once with
        // -3 and no prompt is shown.
        if (PermissionHost.getInstance(context).isPermissionAlwaysDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback?.invoke("-3", "用户拒绝永不写入")
            dispose?.invoke()
            return
        }

        val posterSaveTask = Runnable { saveBitmapToFile(bitmap, callback, dispose, resolve, config) }
        // permissions[0] below needs at least one entry; an empty array throws.
        val permissions = config.permissions
        val onResultFailed = Runnable { notifyWriteDenied(callback, dispose) }

        // When the first configured permission is not always-denied, all of them are requested and
        // the result chooses between saving and notifyWriteDenied; otherwise the save runs at once
        // without a request.
        if (!PermissionHost.getInstance(context).isPermissionAlwaysDenied(permissions[0])) {
            val source = PermissionHost.getInstance(context).request(*permissions)
            val mapper = PermissionFlatMapper(PermissionHost.getInstance(context))
            mapper.call(source)
                .subscribe(
                    { result -> ApplicationConfig.runOnResult(posterSaveTask, onResultFailed, result) },
                    { error -> ApplicationConfig.runOnError(onResultFailed, error) }
                )
        } else {
            posterSaveTask.run()
        }
    }

    companion object {
        /**
         * Reports code -5 and disposes; passed as the failure branch of the permission request.
         */
        fun notifyWriteDenied(callback: ((String, String) -> Unit)?, dispose: (() -> Unit)?) {
            callback?.invoke("-5", "用户拒绝写入")
            dispose?.invoke()
        }

        fun saveBitmapToFile(bitmap: Bitmap?, callback: ((String, String) -> Unit)?, dispose: (() -> Unit)?, resolve: ((String) -> Unit)?, config: ApplicationConfig) {
            var filePath: String? = null
            if (null != bitmap) {
                try {
                    // A random UUID gives each save its own file name under the pictures
                    // directory.
                    val fileName = "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/${UUID.randomUUID()}.jpg"
                    val imageFile = File(fileName)
                    if (imageFile.exists()) {
                        imageFile.delete()
                    } else {
                        imageFile.createNewFile()
                    }
                    val filepath = FileOutputStream(imageFile)
                    // Quality 100 is the highest JPEG setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, filepath)
                    filepath.flush()
                    filepath.close()
                    filePath = imageFile.absolutePath
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // A null bitmap and a failed write both end here with -4.
            if (filePath.isNullOrEmpty()) {
                callback?.invoke("-4", "图片保存失败")
                dispose?.invoke()
            } else {
                val result = JsonObject().apply {
                    addProperty("imagePath", filePath)
                }
                resolve?.invoke(result.toString())
                dispose?.invoke()
            }
        }
    }
}
