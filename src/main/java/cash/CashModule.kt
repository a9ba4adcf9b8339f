/*
 * Registers the cash page module with two pages, in and out, each requiring the login auth and
 * mapped to its own relative URL.
 */
package cash

import app.pages.model.PageModule
import app.pages.model.PageInfo

class CashModule :
    PageModule(
        "cash", listOf(
            PageInfo(
                path = "in",
                url = "cashin/",
                auths = listOf("login")
            ),
            PageInfo(
                path = "out",
                url = "cashout/",
                auths = listOf("login")
            )
        )
    )
