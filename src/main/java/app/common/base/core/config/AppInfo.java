package app.common.base.core.config;

/** The build's facts read by the zafam interceptors. */
public class AppInfo {
    /** A test build skips the proxy check and tags device tokens as test. */
    public static boolean isTestEnv = false;
    public static String VERSION_NAME = "2.0.13";
}
