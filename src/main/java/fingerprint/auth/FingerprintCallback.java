package fingerprint.auth;

/**
 * checkSupport calls onFailed once per failed check, then exactly one of onSupported or
 * onUnsupported.
 */
public interface FingerprintCallback {

    /**
     * Called when fingerprint login is supported.
     *
     * @param message message
     */
    void onSupported(String message);

    /**
     * Called with the collected reasons when fingerprint login is not supported.
     *
     * @param message message
     */
    void onUnsupported(String message);

    /**
     * Called for each failed support check.
     *
     * @param errorCode errorCode
     * @param message message
     */
    void onFailed(String errorCode, String message);
}
