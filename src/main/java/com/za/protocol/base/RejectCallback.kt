/*
 * Handles a rejection from an authority handler by logging which handler rejected and cancelling
 * the target; the code and message arguments go unused.
 */
package com.za.protocol.base

import app.log.android.LogFacade
import app.route.base.TargetInfo
import app.route.base.router.authority.AuthorityHandler

/**
 * 权限拦截处理器authorizationInterceptors的回调
 */
class RejectCallback(
    private val interceptor: AuthorityHandler,
    private val target: TargetInfo
) : (String?, String?) -> Unit {

    override fun invoke(code: String?, msg: String?) {
        LogFacade.debug(null, "$interceptor reject")
        // The cancel action runs only when the target has both a callback and a cancel action set.
        target.callback?.cancelAction?.invoke()
        //拒绝执行后，策略应该补救或者取消
    }

}
