package app.plugin.model.analytics

import app.route.base.TargetInfo

interface Module {
    val name: String
    /**
     * Each key names an action. Values take the same callback pair as ActionInfo.
     */
    val actions: Map<String, suspend (TargetInfo, (String)->Unit, (String, String)->Unit) -> Unit>

    val pages: List<PageInfo>
}
