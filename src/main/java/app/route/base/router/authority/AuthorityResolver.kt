/*
 * Looks up an authority by name, then finds the handler for that authority.
 */
package app.route.base.router.authority

interface AuthorityResolver {
    fun get(name:String): AuthorityName?

    fun findHandler(authority: AuthorityName): AuthorityHandler?
}
