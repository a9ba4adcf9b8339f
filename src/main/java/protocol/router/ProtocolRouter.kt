/*
 * Routes a URL string to a registered target. It splits off the host's last dot-segment, then uses
 * the injected resolvers to build a TargetInfo holding the order key, registry info, platforms,
 * promise callback and path. The interceptor chain always sees the result, even when it is null.
 * Missing order or valid platform cancels the callback; otherwise executeOrder offers the info to
 * the platform's authorities in turn and falls back to the executor. Every lateinit field must be
 * assigned before start or matching runs.
 */
package protocol.router

import android.net.Uri
import android.util.Log
import app.route.base.router.authority.AuthorityResolver
import app.route.base.router.interceptor.InterceptorChain
import app.route.base.router.mapper.UriPathMapper
import app.route.base.router.platform.Platform
import app.route.base.router.platform.PlatformResolver
import app.route.base.router.promise.PromiseFactory
import app.route.base.router.registry.RegistryResolver
import app.route.base.router.task.TargetRunnable
import app.route.base.TargetHandler
import app.route.base.TargetInfo
import com.za.protocol.base.RejectCallback
import com.za.protocol.base.ResolveCallback
import unnamed.SessionState

object ProtocolRouter :
    UriHandler {

    lateinit var schema: String

    lateinit var interceptorManager: InterceptorChain

    // 目标回调处理器
    lateinit var callbackParser: PromiseFactory

    // 目标路由的平台规则
    lateinit var platformGenerator: PlatformResolver

    // 目标路由的权限管理规则
    lateinit var authorityGenerator: AuthorityResolver

    // 目标路由的命令生成规则
    lateinit var orderGenerator: RegistryResolver

    // 目标命令注册管理器
    lateinit var targetManagerFactor: TargetHandler

    // 路径规则
    lateinit var contentParser: UriPathMapper

    // 路由执行器
    lateinit var executor: TargetRunnable


    override fun matching(uri: Uri): Boolean {
        // This is a prefix test, so a schema of "za" also matches "zap"; a null scheme gives
        // false.
        return uri.scheme?.startsWith(schema) == true
    }

    override fun start(url: String, from: Platform) {
        val uri = Uri.parse(url)
        // 域名去掉最后一个 '.' 之后的部分
        val domain = uri?.host?.takeIf { it.isNotEmpty() }?.run {
            // For host "a.b.c" the last dot is at 3, giving "a.b"; an empty host or one with no
            // dot gives null, so no TargetInfo is built.
            lastIndexOf('.').takeIf { it != -1 }?.let { substring(0, it) }
        }
        val targetInfo = domain?.let {
            val order = orderGenerator.resolveKey(uri)
            val registerInfo = order?.let {
                // Registry info is looked up only when an order key exists; otherwise it stays
                // null.
                targetManagerFactor.findAuthorityHandler(order)?.resolve(uri)
            }

            val platforms = platformGenerator.resolvePlatform(uri)
            val callback = callbackParser.createPromise(uri, from)
            val path = contentParser.mapToPath(uri)
            // Without registry info, the selector gets null supported platforms.
            val selectedValidPlatform = platformGenerator.selectPlatform(
                platforms,
                registerInfo?.supportedPlatforms
            )

            TargetInfo(
                url,
                domain,
                order,
                from,
                registerInfo,
                callback,
                platforms,
                selectedValidPlatform,
                path
            )
        }
        // A true result stops routing before any cancel action runs, including for a null
        // targetInfo.
        if (interceptorManager.interceptor(targetInfo))
            return // 拦截了

        // No callback exists here, so nothing can be cancelled.
        if (targetInfo == null) {
            if (SessionState.logEnabled) Log.e("ZAProtocol", "parer url failed")
            return
        }

        if (targetInfo.order == null) {
            if (SessionState.logEnabled) Log.e("ZAProtocol", "order is Null")
            targetInfo.callback?.cancelAction?.invoke()
            return
        }

        if (targetInfo.validPlatform == null) {
            if (SessionState.logEnabled) Log.e("ZAProtocol", "no valid platforms")
            targetInfo.callback?.cancelAction?.invoke()
            return
        }

        executeOrder(targetInfo)
    }


    fun executeOrder(info: TargetInfo) {
        // This yields false when registry info is missing, its authorities map is empty, or the
        // map has no list for the chosen platform.
        val flow = info.takeIf { it.validPlatform != null }
            ?.targetRegisterInfo
            ?.authorities
            .takeUnless { it.isNullOrEmpty() }
            ?.get(info.validPlatform)
            ?.let { authorities ->
                var targetHandled = false
                for (item in authorities) {
                    // The loop stops at the first authority whose process returns true; an
                    // unresolvable handler counts as false.
                    if (targetHandled) break
                    val authority = authorityGenerator.findHandler(item)
                    targetHandled = authority?.process(
                        info,
                        ResolveCallback(authority, info),
                        RejectCallback(authority, info)
                    ) ?: false
                }
                targetHandled
            } ?: false

        if (flow) {
            return
        }

        // This runs only when no authority reported the target handled.
        executor.run(info)
    }
}
