/*
 * Mutable global settings; @JvmField exposes them to Java as plain static fields.
 */
package constants

object Constants {
    @JvmField
    var baseUrl: String = ""

    @JvmField
    var apiKey: String = ""

}
