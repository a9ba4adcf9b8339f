/*
 * Supplies settings as string key/value pairs, with a flag for a new sign-in.
 */
package app.settings.api;

import java.util.Map;

public interface SettingsSource {
    Map<String, String> loadSettings(boolean forNewSignIn);

}
