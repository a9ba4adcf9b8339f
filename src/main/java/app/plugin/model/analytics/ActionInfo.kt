package app.plugin.model.analytics

import app.route.base.TargetInfo

/**
 * A null action is allowed. Its callbacks match PromiseCallbacks' resolve, reject and cancelAction
 * shapes.
 */
data class ActionInfo(
    val path: String,
    val action: ((TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit)?
)
