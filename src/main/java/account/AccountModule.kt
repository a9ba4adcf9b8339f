package account

import app.main.util.collection.list.asList
import app.main.util.collection.list.singleList
import app.pages.model.PageModule
import app.plugin.pages.model.PageRoute

/**
 * Two routes, "open" and "open_entrusted"; each path ends in "/" and lists only "login".
 */
class AccountModule :
    PageModule(
        "account", asList(
            PageRoute(
                name = "open",
                path = "setup-entrance/",
                modes = singleList("login")
            ),
            PageRoute(
                name = "open_entrusted",
                path = "entrusted-account/",
                modes = singleList("login")
            )
        )
    )
