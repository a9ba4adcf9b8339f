/*
 * Stand-in for the float-window library's FloatWindowManager (not served by any registry): keeps
 * the views built under a tag; it shows no system window.
 */
package app.ui.drag

import android.content.Context
import android.view.View

object FloatWindowManager {
    private val windows = mutableMapOf<String, View>()

    @JvmStatic
    fun getFloatWindow(tag: String): View? = windows[tag]

    class Builder(private val context: Context) {
        private var view: View? = null
        private var tag = "default"

        fun view(view: View) = apply { this.view = view }
        fun tag(tag: String) = apply { this.tag = tag }
        fun duration(duration: Int) = apply { }
        fun filterActivities(show: Boolean, vararg activities: Class<*>) = apply { }
        fun build() {
            view?.let { windows[tag] = it }
        }
    }
}
