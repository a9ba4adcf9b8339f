/*
 * Registers the H5 stack type. Building it installs an activity-delegate factory into the H5
 * activity package. It also lists twenty fixed activity class names that all share one package
 * prefix.
 */
package stack.base.h5

import android.content.Context
import com.minofen.stack.StackType
import app.stack.AbstractStackRegister
import stack.base.h5.callback.ActivityDelegate
import stack.base.h5.callback.EmptyActivityDelegate

/**
 * The installed lambda calls activityDelegateBuilder on every invocation, so each activity that
 * asks for a delegate can receive a new one.
 */
class H5StackRegister(context: Context, activityDelegateBuilder: () -> ActivityDelegate?) : AbstractStackRegister(context) {
    init {
        // Writes a single package-level property, so the most recently constructed register's
        // builder replaces any earlier one. The builder may return null, which leaves the host
        // with an empty delegate.
        com.minofen.stack.h5.activity.stackDelegate = { activityDelegateBuilder() ?: EmptyActivityDelegate() }
    }

    override val type: StackType
        get() = StackType.H5

    /**
     * Names run from IVH5Activity1 to IVH5Activity20, each built as the prefix plus
     * ".IVH5ActivityN". Each call returns a new mutable list, so a caller can change it without
     * affecting later calls.
     */
    override fun geneActivityNames(): MutableList<String> {
        return mutableListOf(
            PKG_PATH + ".IVH5Activity1", PKG_PATH + ".IVH5Activity2",
            PKG_PATH + ".IVH5Activity3", PKG_PATH + ".IVH5Activity4",
            PKG_PATH + ".IVH5Activity5", PKG_PATH + ".IVH5Activity6",
            PKG_PATH + ".IVH5Activity7", PKG_PATH + ".IVH5Activity8",
            PKG_PATH + ".IVH5Activity9", PKG_PATH + ".IVH5Activity10",
            PKG_PATH + ".IVH5Activity11", PKG_PATH + ".IVH5Activity12",
            PKG_PATH + ".IVH5Activity13", PKG_PATH + ".IVH5Activity14",
            PKG_PATH + ".IVH5Activity15", PKG_PATH + ".IVH5Activity16",
            PKG_PATH + ".IVH5Activity17", PKG_PATH + ".IVH5Activity18",
            PKG_PATH + ".IVH5Activity19", PKG_PATH + ".IVH5Activity20"
        )
    }

    companion object {
        /**
         * This prefix matches the package whose stackDelegate property the init block assigns.
         */
        private const val PKG_PATH: String = "com.minofen.stack.h5.activity"
    }
}
