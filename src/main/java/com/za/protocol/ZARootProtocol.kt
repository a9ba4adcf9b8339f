/*
 * Holds the app's shared routing components as lazily created singletons and sends incoming URLs
 * or JSON to them. routeUrl parses a URL and starts the first registered handler that accepts it.
 * updatePlatforms registers a platform, then rebuilds the resolver's candidate list from the
 * registry. dispatchJson skips URI matching and goes straight to ProtocolRouter's dispatcher.
 */
package com.za.protocol

import android.net.Uri
import app.link.action.UriDispatcher
import app.link.scheme.PathSegmentResolver
import app.route.handler.FragmentRouteLookup
import app.route.pages.ActionRoute
import app.route.pages.HostRouter
import app.route.pages.NavigateRoute
import app.route.pages.PushRoute
import app.route.pages.ReplaceRoute
import app.route.query.QueryParser
import app.route.registry.PlatformProtocol
import app.route.registry.RouteRegistry
import app.route.table.RouteTable
import protocol.router.ProtocolRouter
import protocol.router.UriHandler
import app.route.base.router.interceptor.InterceptorChain
import app.route.base.router.platform.Platform

/**
 * ZA 路由核心入口
 */
@Suppress("MemberVisibilityCanBePrivate")
object ZARootProtocol {

    /**
     * 核心协议路由入口
     *
     * 用于匹配Uri，发起路由
     */
    val protocols: MutableList<UriHandler> by lazy {
        // ProtocolRouter starts as the only handler; handlers appended later are tried after it,
        // because routeUrl takes the first match.
        mutableListOf<UriHandler>(ProtocolRouter)
    }

    /**
     * 平臺特徵匹配
     */
    val platformGenerator by lazy { PathSegmentResolver() }

    /**
     * 默认域度匹配器
     */
    val defaultAuthorityGenerator by lazy { RouteTable() }

    /**
     * 动作匹配
     */
    val defaultOrderGenerator by lazy {
        HostRouter(
            listOf(
                ActionRoute(),
                NavigateRoute(),
                PushRoute(),
                ReplaceRoute(),
            )
        )
    }

    /**
     * 默认包装器
     */
    val defaultTargetManagerFactor by lazy { UriDispatcher() }

    /**
     * 默认回调
     */
    val defaultCallbackParser by lazy { FragmentRouteLookup() }

    /**
     * 默认内容解析器
     */
    val defaultContentParser by lazy { QueryParser() }

    /**
     * 默认拦截器管理
     */
    val defaultInterceptorManager by lazy { InterceptorChain() }

    /**
     * 更新平臺列表
     */
    fun updatePlatforms(platformControllers: PlatformProtocol) {
        RouteRegistry.register(platformControllers)
        // Registration must come first so the new platform's entry appears in the rebuilt
        // candidate list, which replaces the old list entirely.
        platformGenerator.candidates = RouteRegistry.protocols.map { it.platform }.toList()
    }

    /**
     * 路由Url
     *
     * @param url 路由Url
     * @param from 是从哪个平臺发起的
     */
    fun routeUrl(url: String, from: Platform) {
        // first throws NoSuchElementException when no handler matches; the handler receives the
        // original string rather than the parsed Uri.
        Uri.parse(url)?.let { uri ->
            protocols.first { it.matching(uri) }.start(url, from)
        }
    }

    /**
     * 分发JSON
     * @param json JSON
     * @param platform 平臺
     */
    fun dispatchJson(json: String, platform: Platform) {
        // Skips the protocols list, so added handlers never see JSON.
        ProtocolRouter.targetManagerFactor.dispatch(json, platform)
    }
}
