/*
 * Global mutable logging flag, false by default, exposed to Java as a plain field
 */
package unnamed

object SessionState {
    @JvmField
    var logEnabled = false
}
