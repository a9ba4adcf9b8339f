/*
 * A callback with two outcomes, success or failure, and neither one carries any data.
 */
package app.ui.drag;

public interface ResultCallback {
    void onSuccess();
    void onFail();
}
