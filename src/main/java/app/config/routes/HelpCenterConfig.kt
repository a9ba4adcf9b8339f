/*
 * Registers page module help_center with one page, "help", at help-center/, listing "login".
 */
package app.config.routes

import app.pages.model.PageInfo
import app.pages.model.PageModule

class HelpCenterConfig : PageModule(
    "help_center",
    listOf(PageInfo("help", "help-center/", listOf("login")))
)
