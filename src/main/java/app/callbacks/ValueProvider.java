/*
 * Supplies a value of type T on demand through get.
 */
package app.callbacks;

public interface ValueProvider<T> {
    T get();
}
