/*
 * Loads the given language's data through SeagullManager, then runs the optional callback once
 * loading returns.
 */
package com.za.seagull

import com.za.seagull.support.SeagullLanguage

suspend fun applyLanguage(
    language: SeagullLanguage,
    onFinished: (() -> Unit)? = null
) {
    val manager = SeagullManager
    val context = manager.context
    //加载数据
    manager.initByLanguage(context, language, true)
    onFinished?.invoke()
}
