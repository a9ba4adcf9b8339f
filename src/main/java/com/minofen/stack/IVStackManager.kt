/*
 * Keeps one app-wide Stack of StackEntry records that mirrors the screens launched through it, and
 * listens to activity lifecycle callbacks to track the resumed activity. Each navigation call
 * first lets the AbstractStackRegister whose type matches the entry adjust the stack, then changes
 * the Stack and starts the matching activity by explicit intent. Result callbacks are keyed by the
 * route of the entry that was on top when a child was pushed. They fire with a parsed result when
 * that entry returns to the top, or with an empty JsonMap when it is popped. replace, navigate,
 * pop and popToRoot do their work in GlobalScope coroutines on the main thread, so their stack
 * changes land after the call returns.
 */
package com.minofen.stack

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import app.json.util.JsonUtils
import app.stack.AbstractStackRegister
import app.log.android.LogFacade
import app.stack.StackEntry

import com.minofen.stack.info.BaseStackInfo

import java.util.Stack

import app.json.model.JsonMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Singleton: the private constructor means the only instance is Holder.instance, exposed as
 * sharedInstance.
 */
class IVStackManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Also used as the Bundle key that marks a saved instance state.
     */
    val TAG = "IVStackManager"
    lateinit var context: Context
    /**
     * Set on every resume; push starts activities from it, so pushing before any activity has
     * resumed throws on this lateinit.
     */
    lateinit var mCurrencyActivity: Activity
    /**
     * Looked up with first { it.type == ... }, which throws NoSuchElementException when no
     * register has that type; popTo always needs a FLUTTER register.
     */
    var handlers: List<AbstractStackRegister> = emptyList()

    var stack: Stack<StackEntry> = Stack()
    /**
     * One callback per caller route: a second push from the same route overwrites the earlier
     * callback.
     */
    var resultCallbacks : LinkedHashMap<String, (JsonMap) -> Unit> = LinkedHashMap()

    var lifeListeners: MutableList<LifeStateListener> = mutableListOf()
    /**
     * Run instead of popping when only one entry is left; that entry stays on the stack.
     */
    var emptyAction: () -> Unit = {}

    companion object {
        val sharedInstance = Holder.instance
    }

    object Holder {
        val instance = IVStackManager()
    }

    enum class LifeState { Create, Stop, ReStart, Destroy }
    interface LifeStateListener {
        fun onLifeStateChanged(state: LifeState, entry: StackEntry)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Restored after the process was killed while the stack is empty: relaunch from the launcher entry
        if (stack.empty() && !TextUtils.isEmpty(savedInstanceState?.getString(TAG, ""))) {
            // FLAG_ACTIVITY_CLEAR_TOP clears activities above the launcher activity if it is
            // already in the task.
            val launchActivity = Intent(activity.packageManager.getLaunchIntentForPackage(activity.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(launchActivity)
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        mCurrencyActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // The value only needs to be non-empty, because onActivityCreated checks it for emptiness.
        outState.putString(TAG, activity.toString())
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    @Synchronized
    fun activityNameFor(type: StackType, route: String) : String {
        return handlers.first{ it.type == type }.getPushActivity(route)
    }

    /**
     * Reads the top entry without removing it and does nothing if its mResultInfo is empty.
     * Otherwise it runs the callback that this entry registered when it pushed a child. The
     * callback is removed and the result cleared, so each result is delivered once.
     */
    fun deliverResultToTop() {
        if (stack.isEmpty()) return
        val popped = stack.peek()
        val resultInfo = popped?.stackInfo?.mResultInfo
        val bottom = if (resultInfo == "") null else popped
        bottom?.let {
            val topRoute = it.stackInfo.mInitialRoute
            val callback = resultCallbacks[topRoute]
            callback?.let {
                callback.invoke(JsonUtils.parseJsonObject(bottom.stackInfo.mResultInfo))
                resultCallbacks.remove(topRoute)
                bottom.stackInfo.mResultInfo = ""
            }
        }
    }
    /**
     * The entry is added synchronously at the end, while the intent is built later on the main
     * thread, so the new entry is already on top when that coroutine runs.
     */
    @Synchronized
    fun push(stackType: StackType, route: String, initialParams: String, callback: ((JsonMap) -> Unit)?, activityName: String?, animIn: Int, animOut: Int) {
        LogFacade.verbose(TAG, "do push operate ,old stacks Info = ${dumpStacks()}")
        val stackEntry = StackEntry(
                stackType = stackType,
                stackInfo = BaseStackInfo().apply {
                    this.mInitialParams = initialParams
                    this.mInitialRoute = route
                    this.enterAnim = animIn
                    this.exitAnim = animOut
                }
        )

        val activityNameNonNull = activityName ?: this.activityNameFor(stackType, route)
        stackEntry.stackInfo.mActivityName = activityNameNonNull

        // The callback is stored under the current top's route, because that entry is the one
        // waiting for a result; on an empty stack the callback is dropped.
        if (!stack.isEmpty() && callback != null) {
            resultCallbacks[stack.peek().stackInfo.mInitialRoute] = callback
        }

        LogFacade.verbose(TAG, "push operate ,new push stack ${JsonUtils.toJson(stackEntry)}")

        // doOnPush sees the stack before the new entry is added, and putMap records the activity
        // name for this entry.
        handlers.first{ it.type == stackType }.let { it.doOnPush(stack, stackEntry)
                it.putMap(stackEntry.stackInfo.mActivityName)
        }
        GlobalScope.launch(Dispatchers.Main) {
            val intent = handlers.first{ it.type == stackEntry.stackType }.createIntent(stackEntry)
            intent.putExtra("data", stackEntry.stackInfo)
            intent.setComponent(ComponentName(context.applicationContext.packageName, stackEntry.stackInfo.mActivityName))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mCurrencyActivity.startActivity(intent)
            // -1 means no custom transition; replace pushes with -1, -1.
            if (stackEntry.stackInfo.enterAnim != -1 ) {
                mCurrencyActivity.overridePendingTransition(stackEntry.stackInfo.enterAnim, stackEntry.stackInfo.exitAnim)
            }
        }
        stack.add(stackEntry)
    }

    @Synchronized
    fun replace(stackType: StackType, route: String, initialParams: String, replaceUntilRoute: String?) {
        LogFacade.verbose(TAG, "do replace operate ,old stacks Info ${dumpStacks()}")
        // Needs a current top plus at least one entry below it to replace back to.
        if (stack.size < 2) return

        GlobalScope.launch(Dispatchers.Main) {
            val usefulReplaceUntilRoute = replaceUntilRoute
                    ?: stack[stack.size - 2].stackInfo.mInitialRoute
            // Matches the lowest entry with that route; if none matches, nothing happens.
            stack.firstOrNull { it.stackInfo.mInitialRoute == usefulReplaceUntilRoute }?.let {
                handlers.first{ it.type == stackType }.doReplace(stack, it)
                popTo(usefulReplaceUntilRoute, false)
                push(stackType, route, initialParams, null, null, -1, -1)
            }
        }
    }
    @Synchronized
    fun navigate(stackType: StackType, route: String, initialParams: String, callback: ((JsonMap) -> Unit)?, activityName: String?, enterAnim: Int, exitAnim: Int) {
        LogFacade.verbose(TAG, "do navigate operate ,old stacks Info  ${dumpStacks()}")

        GlobalScope.launch(Dispatchers.Main) {
            handlers.first{ it.type == stackType }.let {
                it.doOnNavigate(stack)

                // If the route is already stacked, navigation returns to its lowest occurrence and
                // delivers its pending result; otherwise the route is pushed as new.
                val stackEntry = stack.firstOrNull { it.stackInfo.mInitialRoute == route }
                if (stackEntry == null) {
                    LogFacade.verbose(TAG, "navigate operate , not found stack do push")
                    push(stackType, route, initialParams, callback, activityName, enterAnim, exitAnim)
                } else {
                    LogFacade.verbose(TAG, "navigate operate , had old stack ${JsonUtils.toJson(stackEntry)}")

                    popTo(route, true)
                }
            }
        }
    }
    @Synchronized
    fun pop() {
        LogFacade.verbose(TAG, "do pop operate ,old stacks Info = ${dumpStacks()}")
        if (stack.isEmpty()) {
            LogFacade.error(TAG, "Stack isEmpty")
            return
        } else if (stack.size == 1 ) {
            emptyAction.invoke()
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // Checked again because the stack may have changed between the synchronized check and
            // this coroutine running.
            if (stack.size < 2) {
                if (stack.size == 1) emptyAction.invoke()
                return@launch
            }
            handlers.first{ it.type == stack.peek().stackType }.let {
                // When the register returns false, the new top's activity is brought forward here.
                // dispatchLifeState(true) then hands any pending result to the new top.
                val doPop = it.doOnPop(stack)
                popTopStack()
                if (!doPop && stack.isNotEmpty()) {
                    startStackActivity(stack.peek())
                }
                dispatchLifeState(true)
            }
        }
    }
    @Synchronized
    fun popToRoot() {
        if (stack.isEmpty()) {
            LogFacade.error(TAG, "popToRoot error ,mStack isEmpty")
            return
        }
        LogFacade.verbose(TAG, "do popToRoot operate ,old stacks Info ${dumpStacks()}")
        GlobalScope.launch(Dispatchers.Main) {
            // The bottom entry; popTo by its route removes everything above it.
            val rootStack = stack.get(0)
            if (rootStack != null) {
                popTo(rootStack.stackInfo.mInitialRoute, true)
            }
        }
    }
    /**
     * Non-FLUTTER registers get doOnPopTo, then the FLUTTER register always gets it, so a FLUTTER
     * target is handled exactly once. Then endIndex - firstIndex entries are popped. For example,
     * size 5 with the target at index 1 gives 3 pops, leaving the target on top.
     */
    @Synchronized
    fun popTo(route: String, isNeededResult: Boolean) {
        val popStack = stack.firstOrNull { it.stackInfo.mInitialRoute == route }
        if (popStack != null) {
            val registerManager = handlers.first{ it.type == popStack.stackType }
            if (registerManager.type != StackType.FLUTTER) {
                registerManager.doOnPopTo(stack, popStack)
            }
            val flutterStackManager = handlers.first{ it.type == StackType.FLUTTER }
            flutterStackManager.doOnPopTo(stack, popStack)
            val firstIndex = stack.indexOf(popStack)
            val endIndex = stack.size -1
            repeat( endIndex - firstIndex, {
                popTopStack()
            })
            startStackActivity(popStack)

            dispatchLifeState(isNeededResult)
        }
    }

    @Synchronized
    fun popTopStack() {
        if (stack.isEmpty()) {
            return
        }
        val popStack = stack.peek()
        handlers.first{ it.type == popStack.stackType }.let {
            it.putMap(popStack.stackInfo.mActivityName, false)
            if (resultCallbacks.containsKey(popStack.stackInfo.mInitialRoute)) {
                if (resultCallbacks[popStack.stackInfo.mInitialRoute] != null) {
                    resultCallbacks[popStack.stackInfo.mInitialRoute]?.invoke(JsonMap())
                }
                resultCallbacks.remove(popStack.stackInfo.mInitialRoute)
                popStack.stackInfo.mResultInfo = ""
            }
            stack.pop()
        }
    }

    /**
     * NEW_TASK is needed to start from the application context. CLEAR_TOP finishes activities
     * above an existing instance. With a single entry, SINGLE_TOP also reuses the existing root
     * instance.
     */
    fun startStackActivity(stackEntry: StackEntry) {
        handlers.first{ it.type == stackEntry.stackType }.let {
            val intent = it.createIntent(stackEntry)
                    .setComponent(ComponentName(context.packageName, stackEntry.stackInfo.mActivityName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (stack.size ==1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.applicationContext.startActivity(intent)
        }
    }

    @Synchronized
    fun dispatchLifeState(isNeededResult: Boolean) {
        if (isNeededResult) {
            deliverResultToTop()
        }
        lifeListeners.forEach {
            if (stack.isNotEmpty()) {
                it.onLifeStateChanged(IVStackManager.LifeState.ReStart, stack.peek())
            }
        }
    }

    /**
     * Used only in verbose logs; each entry is serialised to JSON on its own line.
     */
    fun dumpStacks(): String {
        val sb = StringBuffer()
        sb.append("\n")
        sb.append("Stacks size = ${stack.size} \n")
        stack.forEach {
            sb.append("\n")
            sb.append("${JsonUtils.toJson(it)}")
            sb.append("\n")
        }
        return sb.toString()
    }
}
