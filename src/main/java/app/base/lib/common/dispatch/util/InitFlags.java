package app.base.lib.common.dispatch.util;

/** Start-up flags. */
public final class InitFlags {
    /** Set once the application has handed its context to the scheduler. */
    public static volatile boolean initialized;

    private InitFlags() {
    }
}
