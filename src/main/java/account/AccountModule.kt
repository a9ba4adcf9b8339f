/*
 * Registers the account page module with two pages, open and open_entrusted, each mapped to its
 * own relative URL and requiring the login auth.
 */
package account

import app.pages.model.PageModule
import app.pages.model.PageInfo

class AccountModule :
    PageModule(
        "account", listOf(
            PageInfo(
                path = "open",
                url = "setup-entrance/",
                auths = listOf("login")
            ),
            PageInfo(
                path = "open_entrusted",
                url = "entrusted-account/",
                auths = listOf("login")
            )
        )
    )
