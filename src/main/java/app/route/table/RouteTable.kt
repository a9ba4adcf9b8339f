package app.route.table

import app.route.base.router.authority.AuthorityHandler
import app.route.base.router.authority.AuthorityName
import app.route.base.router.authority.AuthorityResolver

/**
 * AuthorityResolver backed by a list of [AuthorityHandler]s.
 *
 * @param list The available handlers.
 */
class RouteTable(
    val list: List<AuthorityHandler> = emptyList()
) : AuthorityResolver {
    /**
     * Compares the authority's string value. With duplicate authorities, the first handler in the
     * list wins.
     */
    override fun get(name: String): AuthorityName? =
        list.find { it.authority.name == name }?.authority

    override fun findHandler(auth: AuthorityName): AuthorityHandler? =
        list.find { it.authority.name == auth.name }
}
