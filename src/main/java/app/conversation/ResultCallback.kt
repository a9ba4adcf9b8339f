package app.conversation

import androidx.annotation.MainThread

/** Callback that receives an [Item] */
interface ResultCallback {

    /**
     * Invoked on the main thread with the given item
     *
     * @param item The delivered [Item]
     */
    @MainThread
    fun onResult(item: Item)
}
