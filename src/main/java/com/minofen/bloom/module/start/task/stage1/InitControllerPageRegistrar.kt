/*
 * Adds a path-to-activity mapping to the native stack of the default StackHelper, and does nothing
 * when no native stack is found.
 */
package com.minofen.bloom.module.start.task.stage1

import app.stack.StackHelper
import com.minofen.stack.StackType

/**
 * 向原生栈注册页面
 */
object InitControllerPageRegistrar : (String, String) -> Unit {

    override fun invoke(path: String, activity: String) {
        StackHelper.defaultInstance.findStackByType(StackType.NATIVE)?.addPage(path, activity)
    }
}
