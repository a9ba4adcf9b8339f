/*
 * Registers a bridge module named "app" that offers named actions and pages to the web layer. Each
 * action is a four-argument function taking the request target, a success callback, a failure
 * callback with a code and a message, and a finish callback. The actions map looks handlers up by
 * name, and the getter builds a fresh map on every read. Most handlers are assigned from other
 * types, while the cache and call handlers are lambdas here that parse the target's JSON content,
 * act on it and then invoke finish. The companion offers helpers that choose between a success
 * runnable and a failure runnable.
 */
package com.minofen.bloom.module.h5export

import android.Manifest
import android.content.Intent
import android.net.Uri
import com.minofen.bloom.component.store.StoreManager
import app.plugin.model.analytics.Module
import app.plugin.model.analytics.PageInfo
import app.route.base.TargetInfo
import app.permission.util.ActivityLauncher
import app.core.lib.common.ProcessState.JsonUtils
import app.json.model.JsonMap

class ApplicationConfig : Module {
    override val name: String = "app"

    /**
     * Storage read and write permissions declared alongside the module's actions.
     */
    val permissions: Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val fetchHandler: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit> =
        FetchHandler

    val uploadHandler: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String?, String?, Unit>?, Function0<Unit>?, Unit> =
        UploadLambda

    val downloadHandler: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit> =
        DownloadHandler

    val selectFileHandler: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String?, String?, Unit>?, Function0<Unit>?, Unit> =
        SelectFileLambda

    val openPDFHandler: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit> =
        OpenPdfAction

    /**
     * A null or unparsable content string falls back to an empty JsonMap, and an empty method
     * string becomes null so it reaches the else branch.
     */
    val cacheHandler: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit> =
        { target, bridgeCallback, failed, finishedFun ->
            val json = target?.content
            val params =
                json?.let { runCatching { JsonUtils.parseJsonObject(it) }.getOrNull() } ?: JsonMap()
            val method = params.optString("method").takeIf { it.isNotEmpty() }
            val key = params.optString("key")
            val value = params.optString("value")

            if (bridgeCallback != null) {
                // For example, {"method":"set","key":"k","value":"v"} stores "v" under "k" and
                // replies "v", "get" replies with the stored string, and an unknown method replies
                // "".
                val result = when (method) {
                    "set" -> {
                        StoreManager.instance.putString(key, value)
                        value
                    }
                    "get" -> {
                        StoreManager.instance.getString(key)
                    }
                    "remove" -> {
                        // The reply is the request's own value field, not the string that was
                        // removed.
                        StoreManager.instance.remove(key)
                        value
                    }
                    else -> ""
                }
                bridgeCallback(result)
            } else {
                // No callback to answer with, so report through the failure callback
                failed?.invoke("-1", "method is empty")
            }

            finishedFun?.invoke()
        }

    val getSystemInfoHandler: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit> =
        SystemInfoAction


    /**
     * Only ACTION_DIAL is used, so the dialer opens with the number filled in and no call is
     * placed; the success and failure callbacks are never invoked.
     */
    val callHandler: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit> =
        { target, _, failed, finish ->
            val json = target?.content
            val params = json?.let { runCatching { JsonUtils.parseJsonObject(it) }.getOrNull() } ?: JsonMap()
            val phone = params.optString("phone")
            val dialerIntent = Intent(Intent.ACTION_DIAL).apply {
                // The phone text is appended as-is, so a missing phone gives the bare "tel:" URI.
                data = Uri.parse("tel:$phone")
            }
            ActivityLauncher.launchNewTask(dialerIntent)
            finish?.invoke()
        }


    /**
     * The action is built with this module instance.
     */
    val posterImageSaveHandler: Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit> =
        PosterImageSaveAction(this)

    /**
     * Keys are the action names the web side calls, and each maps to one of the handler properties
     * above.
     */
    override val actions: Map<String, Function4<TargetInfo?, Function1<String, Unit>?, Function2<String?, String?, Unit>?, Function0<Unit>?, Unit>>
        get() = mapOf(
            "cache" to cacheHandler,
            "getSystemInfo" to getSystemInfoHandler,
            "fetch" to fetchHandler,
            "download" to downloadHandler,
            "upload" to uploadHandler,
            "selectFile" to selectFileHandler,
            "openPDF" to openPDFHandler,
            "call" to callHandler,
            "posterImageSave" to posterImageSaveHandler
        )

    /**
     * Each page pairs a route name with an activity class name given as a string.
     */
    override val pages: List<PageInfo>
        get() = listOf(
            PageInfo("fileExplorer", "com.minofen.bloom.component.views.file_selector.ZAFileExplorerActivity"),
            PageInfo("pdfViewer", "com.minofen.bloom.component.views.pdf.ZAPDFActivity"),
            PageInfo("FileChooserDialog", "com.minofen.bloom.module.h5export.FileChooserDialogActivity")

        )

    companion object {
        @JvmStatic
        fun runOnError(failed: Runnable, error: Throwable) {
            // Only failed runs; the error argument does not change the outcome.
            failed.run()
        }

        // Runs [runnable] when the result code is 1, otherwise [failed]
        @JvmStatic
        fun runOnResult(runnable: Runnable, failed: Runnable, resultCode: Int) {
            // Only a code of exactly 1 counts as success, so 0 or -1 both run failed.
            if (resultCode == 1) {
                runnable.run()
            } else {
                failed.run()
            }
        }
    }
}
