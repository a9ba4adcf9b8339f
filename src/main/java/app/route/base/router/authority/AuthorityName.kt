/*
 * Wraps an authority name; with no equals, instances compare by identity.
 */
package app.route.base.router.authority

class AuthorityName(
    val name: String,
)
