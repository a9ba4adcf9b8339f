package app.plugin.model.analytics

import app.route.base.TargetInfo

interface Module {
    val name: String
    /**
     * Each key names an action. A handler takes the target and its resolve, reject and completion
     * callbacks.
     */
    val actions: Map<String, (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Any?>

    val pages: List<PageInfo>
}
