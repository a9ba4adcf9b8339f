package com.common.lib.util.toast

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast

/**
 * Shows one custom toast view at a time: [params] gives its gravity and offset, [show] keeps it on
 * screen for the given milliseconds, and [hide] takes the current one away.
 */
class ToastManager private constructor() {
    companion object {
        private val manager = ToastManager()

        @JvmStatic
        fun manager(): ToastManager = manager
    }

    val params = WindowManager.LayoutParams()
    var view: View? = null
    private var toast: Toast? = null
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hide() }

    fun show(duration: Int) {
        val view = view ?: return
        handler.removeCallbacks(hideRunnable)
        toast = Toast(view.context.applicationContext).apply {
            @Suppress("DEPRECATION")
            this.view = view
            setGravity(params.gravity, params.x, params.y)
            this.duration = if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            show()
        }
        handler.postDelayed(hideRunnable, duration.toLong())
    }

    fun hide() {
        handler.removeCallbacks(hideRunnable)
        toast?.cancel()
        toast = null
    }
}
