/*
 * Runs the task's setupShareConfig on each call, ignoring the JSON argument, even null.
 */
package com.minofen.bloom.module.start.task.stage2

import app.init.tasks.InitShareTask
import org.json.JSONObject

class ShareConfigCallback(val task: InitShareTask) : (JSONObject?) -> Unit {
    override fun invoke(it: JSONObject?) {
        task.setupShareConfig()
    }
}
