/*
 * Placeholder class in the cache utilities; declares no members.
 */
package app.cache.util;

public class PathMatcher {
}
