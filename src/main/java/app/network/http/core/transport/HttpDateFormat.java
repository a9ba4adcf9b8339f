/*
 * Parses HTTP dates in the fixed RFC 7231 form, using one formatter per thread.
 */
package app.network.http.core.transport;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The HTTP date format (RFC 7231), e.g. "Sun, 06 Nov 1994 08:49:37 GMT".
 */
public final class HttpDateFormat {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. Locale.US keeps
     * day and month names in English whatever the device locale.
     */
    public static final ThreadLocal<DateFormat> formatter = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            // With lenient parsing off, out-of-range fields such as day 32 are rejected.
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format;
        }
    };

    private HttpDateFormat() {
    }

    public static Date parse(String value) throws ParseException {
        return formatter.get().parse(value);
    }
}
