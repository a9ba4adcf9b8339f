/*
 * Handles a web request by reading "path" from the JSON held in the request's "params" string and
 * opening "pdfViewer.app" with it; dispose is then called, and resolve and callback are not used.
 */
package com.minofen.bloom.module.h5export

import app.core.lib.common.ProcessState.JsonUtils
import app.route.base.TargetInfo
import com.minofen.bloom.component.controller.IVAppController
import app.json.model.JsonMap

object OpenPdfAction : (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit {
    override fun invoke(targetInfo: TargetInfo?, resolve: ((String) -> Unit)?, callback: ((String, String) -> Unit)?, dispose: (() -> Unit)?) {
        // Null content or a parse exception becomes an empty JsonMap instead of aborting.
        val request = targetInfo?.content?.let { runCatching { JsonUtils.safeLoadObject(it) } }?.getOrNull() ?: JsonMap()
        val path = JsonUtils.safeLoadObject(request.optString("params")).optString("path")
        path?.let { IVAppController.navigate("pdfViewer.app", params = mapOf("path" to it)) }
        dispose?.invoke()
    }
}
