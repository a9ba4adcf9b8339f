/*
 * Runs one Flutter engine for this register and mirrors the register's Flutter entries onto
 * Flutter's own navigator. The constructor starts the engine at the default Dart entrypoint, adds
 * the back-intercept and stack plugins, and caches it under engineId. createIntent then builds
 * activities bound to that cached engine, so the Flutter screens it opens share the one engine.
 * Push and pop-to send JSON route commands over the engine's navigation channel, and doOnPop pops
 * the Flutter route and reports whether the entry beneath is also Flutter. getPushActivity reuses
 * the top entry's activity while a Flutter entry is on top.
 */
package app.stack

import android.content.Context
import android.content.Intent
import app.json.util.JsonUtils
import com.minofen.stack.FlutterBackInterceptPlugin
import com.minofen.stack.StackType
import com.minofen.stack.flutter.containers.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import java.util.Stack
import org.json.JSONObject

/**
 * engineId is the FlutterEngineCache key that createIntent and the pop and push handlers use to
 * look the engine up; building a second register with the same id puts a different engine under
 * that key.
 */
class FlutterStack(context: Context, val engineId:String) : AbstractStackRegister(context) {
    lateinit var flutterEngine: FlutterEngine
    init {
        flutterEngine = FlutterEngine(context.applicationContext)
        // The Dart entrypoint runs here, before any activity attaches, so the first Flutter screen
        // finds the Dart app already started.
        flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        flutterEngine.plugins.add(FlutterBackInterceptPlugin)
        flutterEngine.plugins.add(StackPlugin)
        // withCachedEngine(engineId) in createIntent only finds the engine once this put has run,
        // so the put stays in the constructor.
        FlutterEngineCache.getInstance().put(engineId, flutterEngine)
    }

    override fun createIntent(stackInfo: StackEntry): Intent {
        val params = JsonUtils.parseJsonObject(stackInfo.stackInfo.mInitialParams)
        // Only the exact value "transparent" adds the extra; a missing key or any other value
        // gives the plain intent. For example, initial params {"background_mode":"transparent"}
        // yield an intent carrying background_mode=transparent.
        if (params.has("background_mode") && params["background_mode"] == "transparent") {
            return FlutterActivity.withCachedEngine(engineId).build(mContext.applicationContext).putExtra("background_mode","transparent")
        }

        return FlutterActivity.withCachedEngine(engineId).build(mContext.applicationContext)
    }

    override fun doOnPop(stacks : Stack<StackEntry> ): Boolean {
        // The Flutter route is popped first; the result then tells whether the entry second from
        // the top of the inherited mStacks is Flutter, and is false with fewer than two entries.
        // For example, [FLUTTER, NATIVE, FLUTTER] checks index 1, which is NATIVE, so it returns
        // false.
        FlutterEngineCache.getInstance().get(engineId)?.navigationChannel?.popRoute()
        if (mStacks.size > 1) {
            val preStack = mStacks[mStacks.size - 2]
            if (preStack.stackType == StackType.FLUTTER) {
                return true
            }
        }
        return false
    }

    override fun doOnPopTo(stacks: Stack<StackEntry>, popToStack: StackEntry) {
        // The target may be a native entry, so the route used is the initial route of the nearest
        // Flutter entry at or below it.
        val flutterStack = findFlutterStack(stacks,popToStack)
        FlutterEngineCache.getInstance().get(engineId)?.navigationChannel?.let {
            val route = flutterStack.stackInfo.mInitialRoute
            // The string handed to pushRoute is a JSON command, {"type":"popUntil","route":...},
            // rather than a plain route name.
            val params = JSONObject().also {

                it.put("type","popUntil")
                it.put("route",route)
            }
            it.pushRoute(params.toString())
        }
    }

    override fun doOnPush(stacks: Stack<StackEntry>, pushStack: StackEntry) {
        // If the engine is no longer in the cache, nothing is sent.
        FlutterEngineCache.getInstance().get(engineId)?.navigationChannel?.let {
            val route = pushStack.stackInfo.mInitialRoute
            val params = pushStack.stackInfo.mInitialParams

            // Push sends {"type":"push","route":...,"params":...}, with params taken as the
            // entry's stored initial params.
            val arg = JSONObject().also {

                it.put("type","push")
                it.put("route",route)
                it.put("params",params)
            }


            it.pushRoute(arg.toString())
        }
    }

    // Walks down from the given entry to the nearest Flutter entry
    fun findFlutterStack(stacks :Stack<StackEntry> , entry: StackEntry): StackEntry {
        // Each call moves one index down and stops at the first Flutter entry, which is the given
        // entry itself when it is Flutter. For example, with [FLUTTER a, NATIVE b] and entry b,
        // index 1 is native, so the call repeats on a and returns a.
        var index = stacks.indexOf(entry)
        if (stacks[index].stackType == StackType.FLUTTER) {
            return stacks[index]
        }
        return findFlutterStack(stacks, stacks[index-1])
    }

    /**
     * Supplies twenty activity class names from one package, numbered 1 to 20.
     */
    override fun geneActivityNames(): List<String> {
        return listOf("com.minofen.stack.activity" + ".IVFlutterActivity1",
            "com.minofen.stack.activity" + ".IVFlutterActivity2",
            "com.minofen.stack.activity" + ".IVFlutterActivity3",
            "com.minofen.stack.activity" + ".IVFlutterActivity4",
            "com.minofen.stack.activity" + ".IVFlutterActivity5",
            "com.minofen.stack.activity" + ".IVFlutterActivity6",
            "com.minofen.stack.activity" + ".IVFlutterActivity7",
            "com.minofen.stack.activity" + ".IVFlutterActivity8",
            "com.minofen.stack.activity" + ".IVFlutterActivity9",
            "com.minofen.stack.activity" + ".IVFlutterActivity10",
            "com.minofen.stack.activity" + ".IVFlutterActivity11",
            "com.minofen.stack.activity" + ".IVFlutterActivity12",
            "com.minofen.stack.activity" + ".IVFlutterActivity13",
            "com.minofen.stack.activity" + ".IVFlutterActivity14",
            "com.minofen.stack.activity" + ".IVFlutterActivity15",
            "com.minofen.stack.activity" + ".IVFlutterActivity16",
            "com.minofen.stack.activity" + ".IVFlutterActivity17",
            "com.minofen.stack.activity" + ".IVFlutterActivity18",
            "com.minofen.stack.activity" + ".IVFlutterActivity19",
            "com.minofen.stack.activity" + ".IVFlutterActivity20",
            )

    }

    override val type: StackType
        get() = StackType.FLUTTER

    /**
     * While a Flutter entry is on top, a new route reuses that entry's activity name so it opens
     * in the same activity. With an empty stack or a native entry on top, the base class chooses.
     */
    override fun getPushActivity(route: String): String {
        if(mStacks.empty()){
            return super.getPushActivity(route)
        }

        val peek = mStacks.peek()

        return if(peek.stackType ==  StackType.FLUTTER){
            peek.stackInfo.mActivityName
        }else{
            super.getPushActivity(route)
        }
    }

}
