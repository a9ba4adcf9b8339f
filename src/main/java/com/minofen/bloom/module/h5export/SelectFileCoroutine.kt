/*
 * Opens the fileExplorer.app route with the allowed extensions and passes its outcome to the
 * resolve or reject callback, and each of these then calls dispose.
 */
package com.minofen.bloom.module.h5export

import com.minofen.bloom.component.controller.IVAppController
import app.plugin.model.analytics.Failure
import app.plugin.model.analytics.Success
import org.json.JSONArray

internal suspend fun selectFileCoroutine(
    extensionArray: JSONArray,
    resolve: ((String) -> Unit)?,
    dispose: (() -> Unit)?,
    reject: ((String?, String?) -> Unit)?
) {
    // The extension list is sent as the JSON text of the array.
    val result = IVAppController.suspendNavigate("fileExplorer.app", params = mapOf("extensionList" to extensionArray.toString()))

    if (result is Success) {
        SelectFileResolveCallback(resolve, dispose).invoke(result.result)
    }
    if (result is Failure) {
        SelectFileRejectCallback(reject, dispose).invoke(result.code, result.message)
    }
}
