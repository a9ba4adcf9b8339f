/*
 * Marker interface that declares no methods; implementing it only tags a type.
 */
package app.ui.drag;

public interface Tagged {
}
