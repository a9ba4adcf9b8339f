/*
 * Wraps the picked file's JSON text in an envelope with code "200" and an empty message, passes it
 * to resolve as a string, then disposes.
 */
package com.minofen.bloom.module.h5export

import app.core.lib.common.ProcessState.JsonUtils
import org.json.JSONObject

internal class SelectFileResolveCallback(
    private val resolve: ((String) -> Unit)?,
    private val dispose: (() -> Unit)?
) : (String?) -> Unit {
    override fun invoke(fileInfo: String?) {
        resolve?.invoke(JSONObject().apply {
            put("code", "200")
            put("message", "")
            put("data", JsonUtils.parseJsonObject(fileInfo))
        }.toString())
        dispose?.invoke()
    }
}
