/*
 * Single shared holder of a nullable Context, reached through Holder.instance because the
 * constructor is private.
 */
package email

import android.content.Context

class AppContext private constructor() {
    var context: Context? = null
    object Holder {
        val instance = AppContext()
    }
}
