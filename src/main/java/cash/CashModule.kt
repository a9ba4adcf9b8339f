package cash

import app.main.util.collection.list.asList
import app.main.util.collection.list.singleList
import app.pages.model.PageModule
import app.plugin.pages.model.PageRoute

/**
 * Two routes, "in" and "out"; both paths end in "/" and list only "login".
 */
class CashModule :
    PageModule(
        "cash", asList(
            PageRoute(
                name = "in",
                path = "cashin/",
                modes = singleList("login")
            ),
            PageRoute(
                name = "out",
                path = "cashout/",
                modes = singleList("login")
            )
        )
    )
