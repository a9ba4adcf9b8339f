/*
 * Shows a blank view and schedules three empty static hooks on the window's decor view, at 0.5, 3
 * and 9 seconds after creation.
 */
package com.minofen.bloom.module.test

import android.app.Activity
import android.os.Bundle
import android.view.View

class JumpActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View(this)
        setContentView(view)
        // postDelayed runs each hook on the main thread after the given milliseconds.
        window.decorView.postDelayed(::runDelayedTaskShort, 500)
        window.decorView.postDelayed(::runDelayedTaskMedium, 3000)
        window.decorView.postDelayed(::runDelayedTaskLong, 9000)
    }


    companion object {

        @JvmStatic
        fun runDelayedTaskLong() {
        }

        @JvmStatic
        fun runDelayedTaskMedium() {
        }

        @JvmStatic
        fun runDelayedTaskShort() {

        }
    }
}
