/*
 * Reads the extensionList array from the nested params JSON of a route target. If the array is
 * non-empty, it starts the file picker on GlobalScope; otherwise it rejects with code -1 and
 * disposes.
 */
package com.minofen.bloom.module.h5export

import app.core.lib.common.ProcessState.JsonUtils
import app.route.base.TargetInfo
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal object SelectFileLambda : (TargetInfo?, ((String) -> Unit)?, ((String?, String?) -> Unit)?, (() -> Unit)?) -> Unit {
    @OptIn(DelicateCoroutinesApi::class)
    override fun invoke(
        target: TargetInfo?,
        resolve: ((String) -> Unit)?,
        reject: ((String?, String?) -> Unit)?,
        dispose: (() -> Unit)?
    ) {
        // Content that is missing or cannot be parsed falls back to an empty JSONObject.
        val params = runCatching {
            target?.content?.let {
                JsonUtils.parseJsonObject(it)
            }
        }.getOrNull() ?: JSONObject()

        // An empty array is turned into null, so it takes the reject path.
        val extArray = JsonUtils.parseJsonObject(params.optString("params")).optJSONArray("extensionList")?.let {
            if (it.length() > 0) it else null
        }

        extArray
            ?.let { GlobalScope.launch { selectFileCoroutine(it, resolve, dispose, reject) } }
            ?: reject?.invoke("-1", "extensionList is null or empty").also { dispose?.invoke() }
    }
}
