/*
 * Wraps Firebase Analytics in a singleton that stores the application context, sensitive keys and
 * default params given to init. logEvent merges caller params with the defaults, masks sensitive
 * values and splits long values across numbered keys. setCurrentScreen sends a screen-view event.
 * Each of these launches a GlobalScope coroutine that builds the Bundle on Dispatchers.IO and logs
 * it back on Dispatchers.Main, so the call returns before the event is sent.
 */
package com.minofen.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.Volatile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ZAAnalytics private constructor() {
    @Volatile
    private var initialized = false
    lateinit var mContext: Context
    @Volatile
    private var currentScreenClass: String = ""
    /**
     * Held only by init, so concurrent init calls do not interleave their additions.
     */
    private var lock = ReentrantLock()
    /**
     * Repeated init calls append again, which only repeats the same masking.
     */
    private val sensitiveKeys: MutableList<String> = ArrayList()
    /**
     * Maximum characters per bundle value, and the cutoff for screen names.
     */
    private var chunkSize: Int = 100
    private val defaultParams: MutableMap<String, String> = LinkedHashMap()

    /** Keeps the context; [sensitiveKeys] are masked and [defaultParams] added in every event. */
    fun init(context: Context, sensitiveKeys: Set<String>, defaultParams: Map<String, String>) {
        lock.withLock {
            mContext = context.applicationContext
            this.sensitiveKeys.addAll(sensitiveKeys)
            this.defaultParams.putAll(defaultParams)
            initialized = true
        }
    }

    fun logEvent(name: String, linkedHashMap: Map<String, Any?>)
    {
        GlobalScope.launch(Dispatchers.Main) {
            val bundle=   withContext(Dispatchers.IO){
                val newParams = LinkedHashMap<String, Any?>()
                newParams.putAll(linkedHashMap)
                // Defaults go in after the caller's params, so a default wins on a shared key:
                // caller "src"="a" with default "src"="b" sends "b".
                newParams.putAll(instance.defaultParams)

                // Mask the values of sensitive keys
                for(key in instance.sensitiveKeys)
                {
                    // Masking runs after the merge, so default params under a sensitive key are
                    // masked too.
                    if(newParams.containsKey(key))
                        newParams[key] = "***"
                }
                val bundle = Bundle()
                for ((key1, value) in newParams) {
                    // A null value becomes the text "null".
                    val stringVal = if (value is String) value else value.toString()
                    val strLength: Int = stringVal.length
                    // Long values are split into chunks stored under key, key1, key2, ...
                    if(strLength> instance.chunkSize)
                    {
                        val chunkSize: Int = instance.chunkSize
                        val splitStr: MutableList<String> = ArrayList()
                        var start = 0
                        // Here strLength already exceeds chunkSize, so the first chunk ends at
                        // chunkSize.
                        var end = if (chunkSize > strLength) strLength else chunkSize
                        while (start < strLength) {
                            try {
                                splitStr.add(stringVal.substring(start, end))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                break
                            }
                            start = end
                            end = if (end + chunkSize > strLength) strLength else end + chunkSize
                        }
                        // A 250-character value under "msg" yields characters 0-100, 100-200 and
                        // 200-250 stored as "msg", "msg1" and "msg2".
                        bundle.putString(key1, splitStr[0])
                        for (count in 1 until splitStr.size)
                        {
                            bundle.putString(key1+count, splitStr[count])
                        }
                    } else {
                        bundle.putString(key1, stringVal)
                    }
                }
                bundle

            }

            // Runs on the main thread once the IO block has returned the bundle.
            AnalyticImpl.instance.firebaseAnalytics.logEvent(name, bundle)

        }

    }



    fun setUserId2(id: String)
    {
        // Runs synchronously on the caller's thread and, unlike the user property, passes the ID
        // untruncated.
        AnalyticImpl.instance.firebaseAnalytics.setUserId(id)

    }


    fun setCurrentScreen(screenName: String, screenClassOverride: String)
    {
        GlobalScope.launch(Dispatchers.Main) {
            val bundle = withContext(Dispatchers.IO) {
                var finalScreenName  : String = currentScreenClass
                // With screenName "Home" and a stored class "Main" the name becomes "Home_Main";
                // the result is cut to chunkSize characters.
                if(finalScreenName.isNotEmpty())
                    finalScreenName = "${screenName}_"+finalScreenName
                else
                    finalScreenName = screenName
                val bundle  =Bundle()
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,AnalyticImpl.instance.truncateString(finalScreenName, chunkSize))
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,screenClassOverride)
                bundle
            }
            AnalyticImpl.instance.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }



    fun setUserProperty2(name: String, value: String)
    {
        // The property name is cut to 24 characters and the value to 36 before being set.
        AnalyticImpl.instance.firebaseAnalytics.setUserProperty(AnalyticImpl.instance.truncateString(name, 24),AnalyticImpl.instance.truncateString(value, 36))
    }



    companion object {
        /**
         * Renames the Java getter so it does not clash with the getInstance function below.
         */
        @get:JvmName("instanceValue")
        val instance: ZAAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ZAAnalytics()
        }

        @JvmStatic
        fun getInstance(): ZAAnalytics = instance

        fun logEvent(name: String, vararg params: Pair<String, String>) {
            // linkedMapOf keeps the argument order; a repeated key keeps its last value.
            instance.logEvent(name, linkedMapOf(*params))
        }
    }
}
