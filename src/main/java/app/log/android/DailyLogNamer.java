/*
 * Names log files by the local calendar day of each entry, as yyyy-MM-dd.log, and ignores the
 * level. The name is changeable, so entries from a new day can go to a new file.
 */
package app.log.android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DailyLogNamer implements com.elvishew.xlog.printer.file.naming.FileNameGenerator {

    /**
     * There is one formatter per thread, since SimpleDateFormat is not thread safe.
     */
    public ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {

        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    @Override
    public boolean isFileNameChangeable() {
        return true;
    }

    @Override
    public String generateFileName(int level, long time) {
        SimpleDateFormat simple = dateFormat.get();
        simple.setTimeZone(TimeZone.getDefault());

        Date date = new Date(time);
        String name = simple.format(date);
        return name + ".log";
    }

}
