package app.messagelog.view

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.state.scroll.ScrollToPositionTask
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView

/**
 * Runs on any focus change in the view tree and infers the keyboard from the visible frame.
 */
internal class ScrollOnKeyboardShownListener(
    private val messageLogView: MessageLogView
) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val recyclerView = messageLogView.recyclerView

        val r = Rect()

        recyclerView.getWindowVisibleDisplayFrame(r)
        val screenHeight = recyclerView.rootView.height

        // r.bottom is the position above soft keypad or device button.
        // If keypad is shown, the r.bottom is smaller than that before.
        val keypadHeight = screenHeight - r.bottom

        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager

        // Example: screen 2000 px and r.bottom 1400 give keypad 600, above 300, so the log scrolls
        // to the last item.
        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is treated as the keypad being shown.

            recyclerView.adapter?.let { adapter ->
                val lastPosition = adapter.itemCount - 1

                // Without a linear layout manager, neither scroll happens.
                if (layoutManager != null) {
                    //scroll immediately
                    layoutManager.scrollToPosition(lastPosition)

                    //scroll again from a posted task
                    recyclerView.post(
                        ScrollToPositionTask(
                            layoutManager,
                            lastPosition,
                            recyclerView,
                            layoutManager
                        )
                    )
                }
            }
        }
    }
}
