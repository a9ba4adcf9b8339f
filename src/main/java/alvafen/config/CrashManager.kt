/*
 * Keeps one shared instance holding a context and crash config, both lateinit and throwing if read
 * before assignment.
 */
package alvafen.config

import android.content.Context

class CrashManager {

    companion object {
        val shared: CrashManager = Holder.INSTANCE

        val tag: String = CrashManager::class.java.simpleName
    }

    // Holds the single shared instance
    object Holder {
        val INSTANCE = CrashManager()
    }

    lateinit var mContext: Context

    lateinit var mConfig: CrashConfig
}
