/*
 * Builds a result JSON object and stores it as a string in the mResultInfo of a stack entry
 * matched by initial route. sendResult packs success, data, message and route name. With a route
 * name it delivers straight to that route; without one it targets the route of the last registered
 * result callback, falling back to deliverResult when there is no callback or no entry for it.
 */
package app.stack

import android.text.TextUtils
import app.log.android.LogFacade
import com.minofen.stack.IVStackManager
import org.json.JSONObject

object RouteResult {

    fun sendResult(
        isSuccess: Boolean = true,
        resultData: JSONObject = JSONObject(),
        msg: String = "",
        routeName: String? = null
    ) {
        val result = JSONObject()
        result.put("isSuccess", isSuccess)
        result.put("resultData", resultData)
        result.put("msg", msg)
        // A null routeName is stored the same as passing no name.
        result.put("routeName", routeName ?: "")

        // Without a route name the result goes to the entry of the last registered callback
        if (TextUtils.isEmpty(result.getString("routeName"))) {
            // With no registered callback, the result is delivered by its (empty) route name.
            val lastCallBackRoute = IVStackManager.sharedInstance.resultCallbacks.entries.lastOrNull()?.key
                ?: return deliverResult(result)
            // Takes the first entry counting from the bottom of the stack whose initial route
            // equals the callback key.
            val stackInfo = IVStackManager.sharedInstance.stack.firstOrNull { it.stackInfo.mInitialRoute == lastCallBackRoute }
            stackInfo?.let {
                it.stackInfo.mResultInfo = result.toString()
                LogFacade.debug("domino", " ${it.stackInfo}$result")
            } ?: run {
                deliverResult(result)
            }
        } else {
            deliverResult(result)
        }
    }

    fun deliverResult(result: JSONObject) {
        // Only the first matching entry from the bottom of the stack receives the result; with no
        // match the result is dropped and nothing is logged.
        val callbackRouteName = result["routeName"] as String
        IVStackManager.sharedInstance.stack.firstOrNull { it.stackInfo.mInitialRoute == callbackRouteName }?.let {
            it.stackInfo.mResultInfo = result.toString()
            LogFacade.debug("domino", " ${it.stackInfo}$result")
        }
    }
}
