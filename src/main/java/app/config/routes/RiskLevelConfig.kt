/*
 * Registers page module risklevel with one page, "risk", at risk/, listing "login".
 */
package app.config.routes

import app.pages.model.PageInfo
import app.pages.model.PageModule

class RiskLevelConfig : PageModule(
    "risklevel",
    listOf(PageInfo("risk", "risk/", listOf("login")))
)
