/*
 * Runs a target on its valid platform. The protocol registered for that platform tries to match it
 * first, then the subclass's runOrder. If neither handles it, the target's cancel callback fires,
 * and with no valid platform nothing happens.
 */
package app.link.base

import app.route.registry.RouteRegistry
import app.route.base.TargetInfo
import app.route.base.router.platform.Platform
import app.route.base.router.task.TargetRunnable

abstract class LinkRouter : TargetRunnable() {
    override fun run(targetInfo: TargetInfo) {
        targetInfo.validPlatform?.let { currentPlatform ->
            val protocol = RouteRegistry.findProtocol(currentPlatform)?.matches(targetInfo) ?: false
            // runOrder is called only when no protocol is found or it does not match.
            if (!(protocol || runOrder(targetInfo, currentPlatform))) {
                // neither the registered matcher nor runOrder handled the target: settle its callback
                targetInfo.callback?.cancelAction?.invoke()
            }
        }
    }

    abstract fun runOrder(targetInfo: TargetInfo, currentPlatform: Platform): Boolean
}
