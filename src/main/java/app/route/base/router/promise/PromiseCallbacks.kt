/*
 * Bundles resolve, reject and optional cancel callbacks with a mutable reason.
 */
package app.route.base.router.promise

class PromiseCallbacks(
    val resolve: (String) -> Unit,
    val reject: (String, String) -> Unit,
    val cancelAction: (() -> Unit)?,
    var reason: String?,
)
