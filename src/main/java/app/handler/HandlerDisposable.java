/*
 * Cancels a pending Runnable by removing it from the Android Handler inside a coroutine
 * HandlerContext when disposed.
 */
package app.handler;

import kotlinx.coroutines.android.HandlerContext;

import app.Disposable;

public final class HandlerDisposable implements Disposable {
    public final HandlerContext handler;
    public final Runnable callback;

    @Override
    public final void dispose() {
        HandlerContext handler = this.handler;
        Runnable callback = this.callback;
        // Only a callback still queued is removed; one that has already run is unaffected.
        handler.handler.removeCallbacks(callback);
    }

    public HandlerDisposable(HandlerContext handler, Runnable callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
