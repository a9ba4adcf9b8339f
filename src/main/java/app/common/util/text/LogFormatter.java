/*
 * Small wrappers around StringBuilder and String.join for building log lines and keys.
 */
package app.common.util.text;

/**
 * String building helpers for log lines and keys.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /**
     * begin and newBuilder do the same thing.
     */
    public static StringBuilder begin(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        // Each part goes through StringBuilder.append(Object), so a null part appears as "null".
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String finish(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts).toString();
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static String join(String separator, String... parts) {
        return String.join(separator, parts);
    }
}
