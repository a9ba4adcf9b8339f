package app.ui.state

import androidx.annotation.MainThread

/**
 * Enables state updates with the new state based on the previous value.
 */
interface StateUpdater<T> {
    /**
     * Must run on the main thread; updater receives the current state and returns its replacement.
     */
    @MainThread
    fun update(updater: (T) -> T)
}
