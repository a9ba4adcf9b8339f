/*
 * Holds one SharedPreferences file with a fixed name, opened in private mode through the
 * application context.
 */
package app.core.lib.common.ProcessState;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public static PreferenceStore instance;
    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // Uses the application context so a short-lived context passed in is not kept alive.
        this.prefs = context.getApplicationContext().getSharedPreferences("com.za.lib.config", Context.MODE_PRIVATE);
    }
}
