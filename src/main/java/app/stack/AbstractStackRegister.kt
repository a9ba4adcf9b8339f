/*
 * Base for stack registers that supplies do-nothing defaults: an empty native map, no activity
 * names, a blank Intent, and push, navigate, pop-to and replace hooks with empty bodies.
 * Subclasses must provide type and override only what they need. Each instance keeps the manager's
 * shared stack and the context it was built with.
 */
package app.stack

import android.content.Context
import android.content.Intent
import com.minofen.stack.IActivityRegister
import com.minofen.stack.IVStackManager
import com.minofen.stack.StackType
import java.util.Stack

abstract class AbstractStackRegister(context: Context) : IActivityRegister() {
    /**
     * Read once from the singleton at construction, so every register refers to whatever stack the
     * manager held at that moment.
     */
    val mStacks = IVStackManager.sharedInstance.stack
    val mContext: Context = context

    abstract val type: com.minofen.stack.StackType

    override fun geneNativeMap(): MutableMap<String, String> {
        return LinkedHashMap<String, String>()
    }

    open fun doOnPush(stacks: Stack<StackEntry>, pushStack: StackEntry) {

    }

    open fun doOnNavigate(stacks: Stack<StackEntry>) {

    }

    /**
     * The default returns false, so a subclass that does not override this reports false for every
     * pop.
     */
    open fun doOnPop(stacks: Stack<StackEntry>): Boolean {
        return false
    }

    open fun doOnPopTo(stacks: Stack<StackEntry>, popToStack: StackEntry) {

    }

    open fun doReplace(stacks: Stack<StackEntry>, replaceStack: StackEntry) {

    }

    /**
     * Forwards the route unchanged to the inherited getNewActivity.
     */
    override fun getPushActivity(route: String): String {
        return getNewActivity(route)
    }

    override fun createIntent(stackInfo: StackEntry): Intent {
        return Intent()
    }

    override fun geneActivityNames(): List<String> {
        return ArrayList()
    }
}
