/*
 * Registers the fund page module with one page: the path record maps to money-record/ and requires
 * the login auth.
 */
package fund

import app.pages.model.PageModule
import app.pages.model.PageInfo

class FundModule :
    PageModule(
        "fund", listOf(
            PageInfo(
                path = "record",
                url = "money-record/",
                auths = listOf("login")
            )
        )
    )
