package app.plugin.model.analytics

import app.route.base.TargetInfo

/**
 * A null action is allowed. It gets the target, then resolve, reject and finish (PromiseCallbacks'
 * resolve, reject and cancelAction); its result value is not used.
 */
data class ActionInfo(
    val path: String,
    val action: ((TargetInfo?, ((String?) -> Unit)?, ((String?, String?) -> Unit)?, (() -> Unit)?) -> Any?)?
)
