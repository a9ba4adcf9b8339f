/*
 * Handles an approval from an authority handler by logging the handler, then waiting 300 ms in a
 * global coroutine before passing the target to ProtocolRouter.executeOrder. invoke returns
 * without waiting for that.
 */
package com.za.protocol.base

import app.log.android.LogFacade
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import protocol.router.ProtocolRouter
import app.route.base.TargetInfo
import app.route.base.router.authority.AuthorityHandler

/**
 * 权限拦截处理器authorizationInterceptors的回调
 */
class ResolveCallback(
    private val interceptor: AuthorityHandler,
    private val target: TargetInfo
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        LogFacade.debug(null, "$interceptor resolve")
        //处理成功执行应该执行的动作,时间有长有短，需要用异步来处理后续的任务。
        GlobalScope.launch {
            //这里等待一段时间再去执行任务
            delay(300)
            // The result string is ignored here. The router receives only the target that was
            // captured when this callback was built.
            ProtocolRouter.executeOrder(target)
        }

    }

}
