package card

import app.main.util.collection.list.singleList
import app.pages.model.PageModule
import app.plugin.pages.model.PageRoute

/**
 * Registers a single "manager" route, listed only for the "login" mode.
 */
class CardModule :
    PageModule(
        "card", singleList(
            PageRoute(
                name = "manager",
                path = "card-mgmt/",
                modes = singleList("login")
            )
        )
    )
