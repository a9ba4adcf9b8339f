/*
 * Holds an Android Context in a public, mutable field that this class never sets.
 */
package app.ui.drag;

import android.content.Context;

public final class AppContextHolder implements ContextProvider {
    
    public Context context;
}
