package app.route.base.router.interceptor

import app.route.base.TargetInfo

/**
 * Defaults give an empty, non-cacheable chain; open so subclasses can extend it.
 */
open class InterceptorChain(
    val list: List<Interceptor> = emptyList(),
    val cacheable: Boolean = false,
) {
    /**
     * True when one interceptor takes the target; the ones after it are not asked.
     */
    fun interceptor(target: TargetInfo?): Boolean = list.any { it.intercept(target) }
}
