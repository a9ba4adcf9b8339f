/*
 * Contract for anything that can be connected and later disconnected on demand.
 */
package app.access.connection

interface Connection {
    fun connect()
    fun disconnect()
}
