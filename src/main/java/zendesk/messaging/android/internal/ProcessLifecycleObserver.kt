package zendesk.messaging.android.internal

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 *  Observes the ProcessLifecycle, and emits whether the app is currently running in the foreground or background.
 */
internal class ProcessLifecycleObserver @VisibleForTesting constructor() :
    LifecycleObserver {

    /**
     * Starts as false, so collectors see background until the first ON_START arrives. StateFlow
     * skips equal values, so repeated events emit nothing.
     */
    val foreground: MutableStateFlow<Boolean> = MutableStateFlow(false)

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        foreground.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        foreground.value = true
    }
}
