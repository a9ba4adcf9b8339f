package app.push

import android.content.Context
import app.push.scheme.SchemeData

object PushRegistry {
    /**
     * Must be assigned before first read; otherwise lateinit throws.
     */
    lateinit var appContext: Context
    /**
     * Null until a scheme list is assigned.
     */
    var schemes: List<SchemeData>? = null

    /**
     * Keeps the context and the debug scheme list for the debug menu.
     */
    fun initialize(context: Context, schemes: List<SchemeData>) {
        appContext = context
        this.schemes = schemes
    }
}
