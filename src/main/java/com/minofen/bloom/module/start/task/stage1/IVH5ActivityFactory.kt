/*
 * Each call returns a new IVH5Activity as an ActivityDelegate, with no caching between calls.
 */
package com.minofen.bloom.module.start.task.stage1

import stack.base.h5.callback.ActivityDelegate
import com.minofen.bloom.component.stack.activity.IVH5Activity

/**
 * 创建 IVH5Activity 实例
 */
object IVH5ActivityFactory : () -> ActivityDelegate {

    override fun invoke(): ActivityDelegate {
        return IVH5Activity()
    }
}
