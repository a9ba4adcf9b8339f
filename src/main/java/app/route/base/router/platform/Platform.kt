/*
 * Base platform type holding a name, a priority and a mutable alias.
 */
package app.route.base.router.platform

abstract class Platform(
    val name: String,
    val priority: Int,
    var alias: String?,
)
