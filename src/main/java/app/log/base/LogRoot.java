/*
 * Declares an empty final class with no members or behavior.
 */
package app.log.base;

public final class LogRoot {
}
