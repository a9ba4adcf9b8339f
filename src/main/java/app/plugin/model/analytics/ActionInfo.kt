package app.plugin.model.analytics

import app.route.base.TargetInfo

/**
 * A null action is allowed. Its callbacks match PromiseCallbacks' resolve and reject shapes.
 */
data class ActionInfo(
    val path: String,
    val action: (suspend (TargetInfo, (String) -> Unit, (String, String) -> Unit) -> Unit)?
)
