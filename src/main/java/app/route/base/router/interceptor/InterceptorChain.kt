package app.route.base.router.interceptor

/**
 * Defaults give an empty, non-cacheable chain; open so subclasses can extend it.
 */
open class InterceptorChain(
    val list: List<Interceptor> = emptyList(),
    val cacheable: Boolean = false,
)
