/*
 * Turns a log entry into one line of the form timestamp|level name|tag|message. The timestamp is
 * in the default zone to the millisecond, and the level name comes from AndroidMenuKt.levelName.
 */
package app.log.android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AndroidMenuKt;

public class LogLineFormatter implements com.elvishew.xlog.flattener.Flattener {

    public ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {

        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };

    @Override
    public CharSequence flatten(int level, String tag, String message) {
        String levelName = AndroidMenuKt.levelName(level);

        SimpleDateFormat simple = dateFormat.get();
        simple.setTimeZone(TimeZone.getDefault());

        // The time is read at the moment of formatting, not passed in by the caller.
        String timestamp = simple.format(new Date(System.currentTimeMillis()));

        return (timestamp + "|" + levelName + "|" + tag + "|" + message);
    }
}
