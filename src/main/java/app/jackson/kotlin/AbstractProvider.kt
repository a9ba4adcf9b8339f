/*
 * Declares an empty generic abstract base with no members or behavior.
 */
package app.jackson.kotlin

abstract class AbstractProvider<T>
