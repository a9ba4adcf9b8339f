/*
 * Receives the integer outcome code of a finished fingerprint prompt.
 */
package fingerprint.auth;

public interface AuthStateListener {
    void onStateChanged(int newState);
}
