/*
 * Maps routes to Activity class names for a page stack: map tracks each pooled name from
 * geneActivityNames as in use or free, while nativeMap ties routes to dedicated native activities.
 * getNewActivity prefers a route's native entry, otherwise the first free pooled name.
 */
package com.minofen.stack

import android.content.Intent
import android.text.TextUtils
import app.stack.StackEntry
import java.util.Collections
import java.util.LinkedHashMap

abstract class IActivityRegister {

    /**
     * Keeps insertion order, so "first free" follows geneActivityNames; true means in use.
     */
    var map = Collections.synchronizedMap(LinkedHashMap<String, Boolean>())

    private val nativeMap: MutableMap<String, String> by lazy {
        geneNativeMap()
    }


    private val activityNames: List<String> by lazy {
        geneActivityNames()
    }

    init {
        activityNames.forEach {
            map[it] = false
        }
    }

    @Synchronized
    fun addPage(route: String, activityName: String) {
        nativeMap[route] = activityName
    }

    @Synchronized
    fun getNativeActivity(route: String): String {
        return if (nativeMap.containsKey(route)) {
            nativeMap[route] ?: ""
        } else {
            ""
        }
    }

    /**
     * 返回路由对应的native activity
     * 否则返回第一个未使用的activity
     */
    @Synchronized
    internal fun getNewActivity(route: String): String {
        if (!TextUtils.isEmpty(getNativeActivity(route))) {
            return getNativeActivity(route)
        }
        // Falls back to the first pooled name when all are used; with A and B both true, A is
        // returned. Needs at least one pooled name.
        var activityName = map.keys.elementAt(0)
        for ((key, value) in map) {
            if (value) {
                continue
            } else {
                activityName = key
                break
            }
        }
        return activityName
    }

    @Synchronized
    fun putMap(name: String, value: Boolean = true) {
        // Names outside the pool are ignored, so the pool never grows here.
        if (map.containsKey(name)) {
            map[name] = value
        }
    }

    @Synchronized
    fun removePage(route: String) {
        nativeMap.remove(route)
    }

    abstract fun createIntent(stackEntry: StackEntry): Intent

    abstract fun geneActivityNames(): List<String>
    abstract fun geneNativeMap(): MutableMap<String, String>

    /**
     * 返回需要跳转的native-activity
     */
    abstract fun getPushActivity(route: String): String
}
