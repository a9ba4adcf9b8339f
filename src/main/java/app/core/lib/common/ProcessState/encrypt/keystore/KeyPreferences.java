/*
 * Stores the key cipher's string values through the shared PreferenceStore.
 */
package app.core.lib.common.ProcessState.encrypt.keystore;

import com.base.lib.base.BaseApplication;

import app.core.lib.common.ProcessState.PreferenceStore;

/** The key cipher's saved values (IV, wrapped key), in the PreferenceStore file. */
public class KeyPreferences {

    private static PreferenceStore store() {
        // The shared PreferenceStore is created on first use from the application context.
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = new PreferenceStore(BaseApplication.getAppContext());
        }
        return PreferenceStore.instance;
    }

    public static Object get(String key) {
        // Returns null when the key was never saved.
        return store().prefs.getString(key, null);
    }

    public static void put(String key, String value) {
        // apply() changes the in-memory value at once and writes it to disk in the background.
        store().prefs.edit().putString(key, value).apply();
    }
}
