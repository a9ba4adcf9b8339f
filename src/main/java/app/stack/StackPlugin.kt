/*
 * Bridges a Flutter MethodChannel to StackHelper and sends page lifecycle events back to Dart.
 * Calls from Dart arrive in onMethodCall, which maps each method name to one StackHelper or
 * RouteResult call and answers through result. The plugin also registers itself as a listener on
 * IVStackManager. Each state change goes to Dart as an addLifeChange call on the same channel.
 * onAttachedToEngine must run first, because it both assigns the channel and registers the
 * listener.
 */
package app.stack

import app.json.util.JsonUtils
import com.minofen.stack.IVStackManager
import com.minofen.stack.StackType
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object StackPlugin : MethodChannel.MethodCallHandler, FlutterPlugin, IVStackManager.LifeStateListener {

    /**
     * Assigned only in onAttachedToEngine, and onLifeStateChanged reads it, so an event before
     * attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var channel : MethodChannel

    override fun onAttachedToEngine(binding : FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.minofen.stack/StackPlugin")
        channel.setMethodCallHandler(this)

        IVStackManager.sharedInstance.lifeListeners.add(this)
    }

    /**
     * Only the lifecycle listener is removed; the channel and its handler stay as they were set.
     */
    override fun onDetachedFromEngine(binding : FlutterPlugin.FlutterPluginBinding) {
        IVStackManager.sharedInstance.lifeListeners.remove(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "topPlatform" -> {
                // An empty stack is answered with error code -1; a non-empty stack whose top entry
                // is null or has an unlisted type is answered with an empty string.
                if (!StackHelper.defaultInstance.isStackEmpty) {
                    val topStack = StackHelper.defaultInstance.topStack()

                    val stackType : String = when(topStack?.stackType) {
                        StackType.REACT_NATIVE -> {"rn"}
                        StackType.FLUTTER -> {"flutter"}
                        StackType.H5 -> {"h5"}
                        StackType.NATIVE -> {"native"}
                        else -> {""}
                    }

                    result.success(stackType)
                } else {
                    result.error("-1", "error empty page", "")
                }
            }
            "navigate" -> {
                // stackType and route are required: a missing one throws NullPointerException
                // before result is answered. params may be absent.
                StackHelper.defaultInstance.navigate(
                    parseStackType(call.argument<String>("stackType")!!),
                    call.argument<String>("route")!!,
                    JsonUtils.parseJsonObject(call.argument<String>("params"))
                )
                result.success(null)
            }
            "pop" -> {
                StackHelper.defaultInstance.clearStacks()
                result.success(null)
            }
            "to_root" -> {
                StackHelper.defaultInstance.finishAll()
                result.success(null)
            }
            "push" -> {
                StackHelper.defaultInstance.push(
                    parseStackType(call.argument<String>("stackType")!!),
                    call.argument<String>("route")!!,
                    JsonUtils.parseJsonObject(call.argument<String>("params")),
                )
                result.success(null)
            }
            "setCallBackResult" -> {
                // isSuccess, resultData and msg are required and are unwrapped with !!, while
                // routeName may be null; the argument types are inferred from the parameters of
                // sendResult.
                RouteResult.sendResult(call.argument("isSuccess")!!, JsonUtils.parseJsonObject(call.argument("resultData")!!),call.argument("msg")!!, call.argument("routeName"))
                result.success(null)
            }
            "topPage" -> {
                // Unlike topPlatform, this never reports an error: a missing top entry and a
                // missing initial route both give an empty string.
                val topStack = StackHelper.defaultInstance.topStack()?.stackInfo?.mInitialRoute

                val topPage : String = topStack?:""
                result.success(topPage)
            }
            "replace" -> {
                StackHelper.defaultInstance.replace(
                    parseStackType(call.argument<String>("stackType")!!),
                    call.argument<String>("route")!!,
                    JsonUtils.parseJsonObject(call.argument<String>("params"))
                )
                result.success(null)
            }
          else -> result.notImplemented()
        }
    }

    /**
     * Reverses the names that topPlatform sends, so "h5" gives StackType.H5; any other name, such
     * as "ios", falls back to NATIVE just as "native" does.
     */
    fun parseStackType(stack: String): StackType {
        return when (stack) {
            "rn" -> StackType.REACT_NATIVE
            "flutter" -> StackType.FLUTTER
            "h5" -> StackType.H5
            "native" -> StackType.NATIVE
            else -> StackType.NATIVE
        }
    }

    override fun onLifeStateChanged(state: IVStackManager.LifeState, stackInfo: StackEntry) {
        // LinkedHashMap keeps the four keys in insertion order, and the enum values are sent as
        // their toString text.
        val map: HashMap<String, Any?> = LinkedHashMap()
        map["lifeState"] = state.toString()
        map["stackType"] = stackInfo.stackType.toString()
        map["route"] = stackInfo.stackInfo.mInitialRoute
        map["jsonParams"] = stackInfo.stackInfo.mInitialParams

        channel.invokeMethod("addLifeChange", map)
    }
}
