/*
 * Checks one authority for a request, answering through resolve or reject callbacks.
 */
package app.route.base.router.authority

import app.route.base.TargetInfo

abstract class AuthorityHandler(val authority: AuthorityName) {
    abstract fun process(data: TargetInfo, resolve: (String) -> Unit, reject: (String, String) -> Unit): Boolean
}
