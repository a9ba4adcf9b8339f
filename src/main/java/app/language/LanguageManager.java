/*
 * Lazily creates one shared instance holding the language_setting preferences and a locale that
 * starts as English.
 */
package app.language;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageManager {

  public Locale locale = Locale.ENGLISH;

  public volatile static LanguageManager instance;
  public final SharedPreferences preferences;


  public LanguageManager(Context context) {
    preferences = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE);
  }


  public static LanguageManager getInstance(Context context) {
    // Double-checked locking on the volatile field; only the first caller's context opens the
    // preferences, later contexts are ignored.
    if (instance == null) {
      synchronized (LanguageManager.class) {
        if (instance == null) {
          instance = new LanguageManager(context);
        }
      }
    }
    return instance;
  }



}
