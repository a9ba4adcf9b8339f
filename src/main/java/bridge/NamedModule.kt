/*
 * Abstract base that holds a module's name as an open property subclasses may override.
 */
package bridge

abstract class NamedModule(open val name: String) {}
