/*
 * Initializes SeagullManager for a language using its stored context, then invokes the optional
 * completion callback.
 */
package com.za.seagull

import com.za.seagull.support.SeagullLanguage

internal fun initFollowedLanguage(
    language: SeagullLanguage,
    onFinished: (() -> Unit)?
) {
    val context = SeagullManager.context
    SeagullManager.initByLanguage(context, language, true)
    onFinished?.invoke()
}
