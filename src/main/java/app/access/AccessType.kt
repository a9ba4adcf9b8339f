/*
 * Sealed base for access kinds; a subclass passes its fixed name to the constructor.
 */
package app.access

sealed class AccessType(val name: String)
