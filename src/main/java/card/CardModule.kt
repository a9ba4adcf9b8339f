/*
 * Registers the card page module with one page: the path manager maps to card-mgmt/ and requires
 * the login auth.
 */
package card

import app.pages.model.PageModule
import app.pages.model.PageInfo

class CardModule :
    PageModule(
        "card", listOf(
            PageInfo(
                path = "manager",
                url = "card-mgmt/",
                auths = listOf("login")
            )
        )
    )
