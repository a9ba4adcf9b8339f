package com.minofen.bloom.module.start.task.stage2

import app.init.tasks.InitShareTask
import u2bbu2be.u2bcu2bc.u2bbu2bb

/**
 * The argument is ignored; every invocation reruns setupShareConfig on the same task.
 */
class ShareConfigCallback(val task: InitShareTask) : (u2bbu2bb) -> Unit {
    override fun invoke(it: u2bbu2bb) {
        task.setupShareConfig()
    }
}
