/*
 * Passes a failure code and message to reject, then calls dispose; either callback may be null.
 */
package com.minofen.bloom.module.h5export

internal class SelectFileRejectCallback(
    private val reject: ((String?, String?) -> Unit)?,
    private val dispose: (() -> Unit)?
) : (String?, String?) -> Unit {
    override fun invoke(code: String?, message: String?) {
        reject?.invoke(code, message)
        dispose?.invoke()
    }
}
