package app.log.android;

import android.text.TextUtils;

/**
 * Static logging entry points. A null or empty tag becomes "ZALog". The levels used are 2 verbose,
 * 3 debug, 4 info, 5 warn and 6 error.
 */
public class LogFacade {

    /**
     * Defaults to false. While it is false, only error() and errorDebugOnly() produce output.
     */
    public static boolean enabled;

    /**
     * Not gated by enabled, so errors print even when logging is off.
     */
    public static void error(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        app.logging.core.BridgeResponder.PermissionRequest stackInfo = app.logging.core.StackInfo.forTag(tag);
        app.logging.core.BridgeResponder responder = new app.logging.core.BridgeResponder(stackInfo);
        responder.print(6, msg);
    }

    /**
     * Unlike error(), this is dropped while enabled is false. msg must be non-null; an empty msg
     * logs only the throwable text.
     */
    public static void errorThrowable(String tag, String msg, Throwable e) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        app.logging.core.BridgeResponder.PermissionRequest stackInfo = app.logging.core.StackInfo.forTag(tag);
        app.logging.core.BridgeResponder responder = new app.logging.core.BridgeResponder(stackInfo);
        int level = 6;

        // Skips building the text when level 6 is below the configured minimum.
        if (level >= responder.config.logLevel) {
            StringBuilder builder = new StringBuilder();
            if (msg.length() != 0) {
                // A non-empty message goes first, prefixed and followed by a line break, then the
                // formatted throwable.
                String temp = app.shared.text.format.LogFormatter.prefix(msg).append(app.logging.core.util.TextConstants.LINE_BREAK).toString();
                builder.append(temp);
            }

            CharSequence body = responder.config.throwableFormatter.format(e);
            builder.append(body);

            responder.log(level, builder.toString());
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        app.logging.core.BridgeResponder.PermissionRequest stackInfo = app.logging.core.StackInfo.forTag(tag);
        app.logging.core.BridgeResponder responder = new app.logging.core.BridgeResponder(stackInfo);
        responder.print(2, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        app.logging.core.BridgeResponder.PermissionRequest stackInfo = app.logging.core.StackInfo.forTag(tag);
        app.logging.core.BridgeResponder responder = new app.logging.core.BridgeResponder(stackInfo);
        responder.print(4, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        app.logging.core.BridgeResponder.PermissionRequest stackInfo = app.logging.core.StackInfo.forTag(tag);
        app.logging.core.BridgeResponder responder = new app.logging.core.BridgeResponder(stackInfo);
        responder.print(5, msg);
    }


    public static void debug(String tag, String msg) {
        if (enabled == false) return;

        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        app.logging.core.BridgeResponder.PermissionRequest stackInfo = app.logging.core.StackInfo.forTag(tag);
        app.logging.core.BridgeResponder responder = new app.logging.core.BridgeResponder(stackInfo);
        responder.print(3, msg);
    }

    /**
     * Both branches print at level 6. When disabled, it falls back to error(), which ignores the
     * flag.
     */
    public static void errorDebugOnly(String tag, String msg) {
        if (enabled == false) {
            error(tag, msg);
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = "ZALog";
        }

        app.logging.core.BridgeResponder.PermissionRequest stackInfo = app.logging.core.StackInfo.forTag(tag);
        app.logging.core.BridgeResponder responder = new app.logging.core.BridgeResponder(stackInfo);
        responder.print(6, msg);
    }
}
