package app.stack

import com.minofen.stack.IVStackManager
import com.minofen.stack.StackType
import org.json.JSONObject

/**
 * There is a single shared instance, reached through defaultInstance; the private constructor
 * blocks other instances.
 */
class StackHelper private constructor() {
    fun navigate(stackType: StackType, route: String, initialParams: JSONObject = JSONObject(), callback: ((JSONObject) -> Unit)? = null, activityName: String? = null, enterAnim: Int = -1, exitAnim: Int = -1) {
        // This locks only this helper, so calls made on IVStackManager directly are not serialized
        // with these.
        synchronized(this) {
            IVStackManager.instance.navigate(stackType, route, initialParams.toString(), callback, activityName, enterAnim, exitAnim)

        }
    }

    fun replace(stackType: StackType, route: String, initialParams: JSONObject = JSONObject(), activityName: String? = null) {
        synchronized(this) {
            IVStackManager.instance.replace(stackType, route, initialParams.toString(), null)
        }
    }


    fun push(stackType: StackType, route: String, initialParams: JSONObject = JSONObject(), callback: ((JSONObject) -> Unit)? = null, activityName: String? = null, enterAnim: Int = -1, exitAnim: Int = -1) {
        synchronized(this) {
            IVStackManager.instance.push(stackType, route, initialParams.toString(), callback, activityName=null, enterAnim, exitAnim)
        }
    }

    /**
     * These reads take no lock, so size, emptiness and top may change between two calls.
     */
    val isStackEmpty: Boolean
        get() = IVStackManager.instance.stack.isEmpty()

    /**
     * Returns null on an empty stack, where peek() alone would throw EmptyStackException.
     */
    fun getTopStack(): StackEntry? {
        return if (IVStackManager.instance.stack.isEmpty()) {
            null
        } else IVStackManager.instance.stack.peek()
    }

    val stackSize: Int
        get() = IVStackManager.instance.stack.size

    @Synchronized
    fun clearStacks() {
        IVStackManager.instance.pop()
    }

    @Synchronized
    fun finishAll() {
        IVStackManager.instance.popToRoot()
    }

    fun findStackByType(stackType: StackType): AbstractStackRegister? {
        // Returns the first handler of the given type, or null when none is registered.
        for (manager in IVStackManager.instance.handlers) {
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
        @JvmField
        val instance = StackHelper()
    }
}
