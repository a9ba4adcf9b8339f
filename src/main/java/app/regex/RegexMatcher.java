/*
 * Tests whether a whole string matches a regular expression, keeping compiled patterns in a shared
 * 20-entry LRU cache keyed by the expression text.
 */
package app.regex;

import android.util.LruCache;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegexMatcher {
    public static final LruCache<String, Pattern> patternCache = new LruCache<>(20);

    public static boolean matches2(String regExp, String text) {
        // A null expression or null text yields false.
        if (regExp == null || text == null) return false;

        try {
            Pattern pattern = patternCache.get(regExp);
            if (pattern == null) {
                try {
                    System.currentTimeMillis();
                    pattern = Pattern.compile(regExp);
                    // The pattern is cached only after it compiles, so an invalid expression is
                    // compiled again and fails on every call.
                    patternCache.put(regExp, pattern);

                }
                catch (PatternSyntaxException e) {
                    pattern = null;
                }
            }

            // matches() needs the entire text to match, so "a+" matches "aaa" but not "aab".
            return (pattern != null) && pattern.matcher(text).matches();
        }
        catch (Throwable t) {
            return false;
        }
    }

}
