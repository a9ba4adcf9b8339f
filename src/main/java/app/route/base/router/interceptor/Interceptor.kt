package app.route.base.router.interceptor

import app.route.base.TargetInfo

/**
 * 拦截器接口：用于拦截路由请求
 */
interface Interceptor {
    /**
     * 执行拦截逻辑
     */
    fun intercept(url: TargetInfo?): Boolean
}
