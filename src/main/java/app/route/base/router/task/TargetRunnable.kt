/*
 * Base for work run against a resolved TargetInfo request.
 */
package app.route.base.router.task

import app.route.base.TargetInfo

abstract class TargetRunnable {

    abstract fun run(url: TargetInfo)
}
