/*
 * Static wrappers that send a message at a fixed Android priority, from 2 (verbose) to 6 (error),
 * through an XLog logger built on each call for the given tag. The tag falls back to "ZALog" when
 * it is null or empty. The shared enabled flag silences every method except error, which always
 * logs.
 */
package app.log.android;

import android.text.TextUtils;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

public class LogFacade {

    /**
     * Defaults to false, so until it is set only error and errorDebugOnly produce output.
     */
    public static boolean enabled;

    /**
     * Ignores enabled, unlike the other methods.
     */
    public static void error(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        Logger.Builder builder = XLog.tag(tag);
        Logger responder = builder.build();
        responder.log(6, msg);
    }

    public static void errorThrowable(String tag, String msg, Throwable e) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        Logger.Builder builder = XLog.tag(tag);
        Logger responder = builder.build();
        // Priority 6 is error, the same level that error and errorDebugOnly use.
        int level = 6;

        // The message, a line break and the formatted throwable; nothing is built when level 6 is
        // below the configured minimum.
        responder.log(level, msg, e);
    }

    public static void verbose(String tag, String msg) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        Logger.Builder builder = XLog.tag(tag);
        Logger responder = builder.build();
        responder.log(2, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        Logger.Builder builder = XLog.tag(tag);
        Logger responder = builder.build();
        responder.log(4, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        Logger.Builder builder = XLog.tag(tag);
        Logger responder = builder.build();
        responder.log(5, msg);
    }


    public static void debug(String tag, String msg) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        Logger.Builder builder = XLog.tag(tag);
        Logger responder = builder.build();
        responder.log(3, msg);
    }

    /**
     * When disabled it delegates to error, and when enabled it logs the same way itself, so an
     * error-level entry is written in both cases.
     */
    public static void errorDebugOnly(String tag, String msg) {
        if (enabled == false) {
            error(tag, msg);
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        Logger.Builder builder = XLog.tag(tag);
        Logger responder = builder.build();
        responder.log(6, msg);
    }
}
