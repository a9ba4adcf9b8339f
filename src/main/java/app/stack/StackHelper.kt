/*
 * Gives one shared entry point to the stack manager singleton. Navigation calls turn JSONObject
 * params into a string and forward them, and queries read the manager's stack directly. navigate,
 * replace and push lock on this helper, and clearStacks and finishAll are @Synchronized on the
 * same instance, so these calls run one at a time across threads. The read-only properties and
 * findStackByType take no lock. defaultInstance, built through the private Holder, is the only
 * instance.
 */
package app.stack

import com.minofen.stack.IVStackManager
import com.minofen.stack.StackType
import app.json.model.JsonMap
import org.json.JSONObject

class StackHelper private constructor() {
    fun navigate(stackType: StackType, route: String, initialParams: JSONObject = JSONObject(), callback: ((JsonMap) -> Unit)? = null, activityName: String? = null, enterAnim: Int = -1, exitAnim: Int = -1) {
        synchronized(this) {
            IVStackManager.sharedInstance.navigate(stackType, route, initialParams.toString(), callback, activityName, enterAnim, exitAnim)

        }
    }

    fun replace(stackType: StackType, route: String, initialParams: JSONObject = JSONObject(), activityName: String? = null) {
        synchronized(this) {
            // The params go over as a string, and no callback is passed.
            IVStackManager.sharedInstance.replace(stackType, route, initialParams.toString(), null)
        }
    }


    fun push(stackType: StackType, route: String, initialParams: JSONObject = JSONObject(), callback: ((JsonMap) -> Unit)? = null, activityName: String? = null, enterAnim: Int = -1, exitAnim: Int = -1) {
        synchronized(this) {
            IVStackManager.sharedInstance.push(stackType, route, initialParams.toString(), callback, activityName, enterAnim, exitAnim)
        }
    }

    val isStackEmpty: Boolean
        get() = IVStackManager.sharedInstance.stack.isEmpty()

    /**
     * Returns null on an empty stack rather than letting peek throw EmptyStackException.
     */
    fun topStack(): StackEntry? {
        return if (IVStackManager.sharedInstance.stack.isEmpty()) {
            null
        } else IVStackManager.sharedInstance.stack.peek()
    }

    val stackSize: Int
        get() = IVStackManager.sharedInstance.stack.size

    @Synchronized
    fun clearStacks() {
        IVStackManager.sharedInstance.pop()
    }

    @Synchronized
    fun finishAll() {
        IVStackManager.sharedInstance.popToRoot()
    }

    /**
     * Returns the first handler whose type matches, or null when none does; if two handlers share
     * a type, the later one is never returned.
     */
    fun findStackByType(stackType: StackType): AbstractStackRegister? {
        for (manager in IVStackManager.sharedInstance.handlers) {
            if (manager.type == stackType) {
                return manager
            }
        }
        return null
    }

    companion object {
        @JvmField
        val defaultInstance: StackHelper = Holder.instance
    }

    // Holds the single shared instance
    private object Holder {
        /**
         * The JVM initializes Holder once, so exactly one StackHelper is ever built.
         */
        @JvmField
        val instance = StackHelper()
    }
}
