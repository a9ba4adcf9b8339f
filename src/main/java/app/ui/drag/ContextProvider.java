/*
 * Marker interface with no methods; it only gives implementers a common type.
 */
package app.ui.drag;

public interface ContextProvider {
}
