/*
 * Wires the app's protocol routing and registers every H5 and native page and action with the root
 * protocol at startup. It first fills the shared ProtocolRouter with ZARootProtocol's default
 * generators and parsers, a ZAProtocolExecutor, a route table holding the login-authority
 * interceptor, and a logging interceptor chain. Then, one platform at a time, it calls
 * updatePlatforms and dispatches one JSON payload describing that platform's modules. H5 pages are
 * also recorded in ZAH5Protocol.preRegisterPages. Native actions go into ActionRegistry, and
 * native pages are handed to InitControllerPageRegistrar.
 */
package app.bloom.init

import app.config.Domains
import account.AccountModule
import app.AppModule
import card.CardModule
import cash.CashModule
import app.config.routes.HelpCenterConfig
import app.config.routes.RiskLevelConfig
import fund.FundModule
import app.plugin.model.analytics.ActionInfo
import app.plugin.model.analytics.ActionRegistry
import app.pages.model.PageModule
import app.plugin.model.analytics.Module
import app.route.table.RouteTable
import protocol.router.ProtocolRouter
import app.route.base.router.interceptor.InterceptorChain
import domainfilter.DomainFilter
import app.base.lib.startup.task.BaseInitTask
import com.za.app.protocol.ZANativeProtocol
import com.za.h5.protocol.ZAH5Protocol
import com.za.hybrid.jsbirdge.ZAJSBridge
import com.za.hybrid.jsbirdge.executor.ZAJSBridgeDefaultExecutor
import com.za.protocol.ZARootProtocol
import com.minofen.bloom.component.protocol.ZAAppRootProtocol
import com.minofen.bloom.component.protocol.ZAH5RootProtocol
import com.minofen.bloom.component.protocol.ZALoggerProtocolInterceptor
import com.minofen.bloom.component.protocol.ZALoginAuthorityInterceptor
import com.minofen.bloom.component.protocol.ZAProtocolExecutor
import com.minofen.bloom.module.h5export.ApplicationConfig
import com.minofen.bloom.module.h5export.BusinessConfig
import com.minofen.bloom.module.h5export.JSEventConfig
import com.minofen.bloom.module.h5export.NavigatorConfig
import com.minofen.bloom.module.h5export.WebViewNavigationBarConfig
import com.minofen.bloom.module.start.task.stage1.InitControllerPageRegistrar
import com.minofen.bloom.module.test.TestController
import org.json.JSONArray
import org.json.JSONObject
import unnamed.SessionState

internal class BridgeSetupTask : BaseInitTask() {
    /**
     * Runs only after StackInitTask has finished: the native pages go into its NATIVE stack.
     */
    override fun getDependencies(): List<Class<out BaseInitTask>> = mutableListOf(StackInitTask::class.java)

    override fun run() {
        val instance = ZARootProtocol
        val applicationGenerator = ZAProtocolExecutor()
        val loginInterceptorECManager = listOf(ZALoginAuthorityInterceptor())
        // The login-authority interceptor reaches the router only through this route table, which
        // becomes its authorityGenerator.
        val authorityGenerator = RouteTable(loginInterceptorECManager)
        val platformProtocol = listOf(
            ZAH5RootProtocol,
            ZAAppRootProtocol
        )
        val apiProtocolInterceptorManager = listOf(ZALoggerProtocolInterceptor())
        val interceptorECManager = InterceptorChain(
            apiProtocolInterceptorManager, true
        )
        val defaultOrderGenerator = ZARootProtocol.defaultOrderGenerator
        val defaultTargetManagerFactor = ZARootProtocol.defaultTargetManagerFactor
        val defaultCallbackParser = ZARootProtocol.defaultCallbackParser
        val defaultContentParser = ZARootProtocol.defaultContentParser
        // ZARootProtocol.protocols receives the H5 and app root protocols before any dispatchJson
        // call below.
        ZARootProtocol.protocols.addAll(platformProtocol)
        SessionState.logEnabled = false
        ProtocolRouter.schema = "bloomhk"
        ProtocolRouter.platformGenerator = ZARootProtocol.platformGenerator
        ProtocolRouter.authorityGenerator = authorityGenerator
        ProtocolRouter.orderGenerator = defaultOrderGenerator
        ProtocolRouter.targetManagerFactor = defaultTargetManagerFactor
        ProtocolRouter.callbackParser = defaultCallbackParser
        ProtocolRouter.executor = applicationGenerator
        ProtocolRouter.contentParser = defaultContentParser
        ProtocolRouter.interceptorManager = interceptorECManager

        val zaH5Protocol = ZAH5Protocol
        val modules = listOf<PageModule>(
            CashModule(),
            CardModule(),
            RiskLevelConfig(),
            AccountModule(),
            HelpCenterConfig(),
            FundModule(),
        )
        // toMutableList makes a new list, so DomainFilter does not share the list object held by
        // Domains.domains.
        val domainWhitelist = Domains.domains.toMutableList()
        zaH5Protocol.pageListener = DomainFilter(domainWhitelist, true)

        // The H5 protocol also serves as the executor of the JS bridge
        val zaJsBridge = ZAJSBridge
        val jsExecutor: Any = zaH5Protocol
        instance.updatePlatforms(zaH5Protocol)
        // Because jsExecutor is typed Any, this check decides at runtime whether the H5 protocol
        // implements ZAJSBridgeDefaultExecutor. If it does not, the default bridge modules are
        // simply not registered.
        if (jsExecutor is ZAJSBridgeDefaultExecutor) {
            jsExecutor.registerModules(ZAJSBridge.defaultModules)
        }
        zaJsBridge.jsExecutor = zaH5Protocol
        val page = JSONArray()
        for (module in modules) {
            val pages = module.pages
            for (h5Page in pages) {
                val p = JSONObject().apply {
                    // The key is the page path, a dot, then the module name: page "home" in module
                    // "cash" gives "home.cash".
                    put("path", "${h5Page.path}.${module.module}")
                    put("url", h5Page.url)
                    put("auths", JSONArray(h5Page.auths))
                }
                page.put(p)

                // The same key maps to the page URL here. If two modules produce the same key, the
                // later one overwrites the map entry, while the JSON array keeps both entries.
                ZAH5Protocol.preRegisterPages[("${h5Page.path}.${module.module}")] =
                    h5Page.url
            }
        }
        val data = JSONObject().apply {
            put("page", page)
        }
        // The payload has the shape {"page":[{"path","url","auths"}, ...]} and is tagged with the
        // H5 platform, which was made current just above with updatePlatforms.
        instance.dispatchJson(data.toString(), zaH5Protocol.platform)
        val controllerCallback = InitControllerPageRegistrar

        val nativeProtocol = ZANativeProtocol
        val nativeModules = listOf<Module>(
            AppModule(),
            TestController(),
            ApplicationConfig(),
            BusinessConfig(),
            JSEventConfig(),
            NavigatorConfig(),
            WebViewNavigationBarConfig(),
        )
        // The native protocol is made current before its payload is built and dispatched,
        // mirroring the H5 order.
        instance.updatePlatforms(nativeProtocol)

        val actions = JSONArray()
        val pageRs = JSONArray()
        for (module in nativeModules) {
            val moduleName = module.name
            for ((key, value) in module.actions) {
                // Action keys follow the same scheme as page keys, for example action "open" in
                // module "app" gives "open.app". ActionRegistry stores the ActionInfo under that
                // key.
                val actionsPath = "${key}.${moduleName}"
                ActionRegistry.actions[actionsPath] = ActionInfo(actionsPath, value)
                val jsonMap = JSONObject()
                jsonMap.put("path", actionsPath)
                actions.put(jsonMap)
            }

            for (h5Page in module.pages) {
                val pagesPath = "${h5Page.path}.${moduleName}"
                val j = JSONObject()
                j.put("path", pagesPath)
                j.put("activityName", h5Page.activityName)
                j.put("auths", JSONArray(h5Page.auths))
                pageRs.put(j)
                // Each native page path and its activity name go to the registrar. The safe call
                // skips this step when the registrar is null.
                controllerCallback?.invoke(pagesPath, h5Page.activityName)
            }

        }
        val data2 = JSONObject().apply {
            put("action", actions)
            put("page", pageRs)
        }

        // The native payload has the shape
        // {"action":[{"path"}],"page":[{"path","activityName","auths"}]}.
        instance.dispatchJson(data2.toString(), nativeProtocol.platform)
    }

}
