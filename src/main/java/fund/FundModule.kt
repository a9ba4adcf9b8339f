package fund

import app.main.util.collection.list.singleList
import app.pages.model.PageModule
import app.plugin.pages.model.PageRoute

/**
 * A single "record" route, listed only for the "login" mode.
 */
class FundModule :
    PageModule(
        "fund", singleList(
            PageRoute(
                name = "record",
                path = "money-record/",
                modes = singleList("login")
            )
        )
    )
