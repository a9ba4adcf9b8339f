/*
 * Registers a module named "Main" that exposes one callable action and a table of page names
 * mapped to activity class names. A caller looks up an action by key and invokes it with a target
 * and optional success, failure and result callbacks.
 */
package com.minofen.bloom.module.test

import app.core.lib.common.ProcessState.JsonUtils
import app.plugin.model.analytics.Module
import app.plugin.model.analytics.PageInfo
import app.route.base.TargetInfo

class TestController : Module {
    override val name = "Main"

    /**
     * The getter builds a new map on every read.
     */
    override val actions: Map<String, Function4<TargetInfo?, Function1<String, Unit>?, Function2<String, String, Unit>?, Function0<Unit>?, Unit>>

        get() = mapOf(
                "test1" to {
                    // (0..10).random() picks one of 11 values, so 6 to 10 (5 of 11) succeed and 0
                    // to 5 fail; resultCallback is not called here.
                    target: TargetInfo?,
                    successCallback: Function1<String, Unit>?,
                    failureCallback: Function2<String, String, Unit>?,
                    resultCallback: Function0<Unit>? ->

                    if ((0..10).random() > 5) {
                        // The success payload is JSON with test1_result "1" plus, for a non-null
                        // target, the target serialized as a JSON string under "request".
                        successCallback?.invoke(JsonUtils.obj2json(mutableMapOf<String, String>().apply {
                            this["test1_result"] = "1"
                            target?.let {
                                val request = JsonUtils.obj2json(target)
                                this["request"] = request
                            }
                        }))
                    } else {
                        //todo what error code do we carry
                        failureCallback?.invoke("0000", "测试 错误信息 from native")
                    }

                }
        )

    /**
     * SecondScreen and ThirdScreen map to the same class; the list is rebuilt on each read.
     */
    override val pages: List<PageInfo>
        get() = listOf(
                PageInfo("MainScreen", "com.minofen.bloom.module.test.JumpActivity"),
                PageInfo("SecondScreen", "com.minofen.bloom.module.start.IVMainActivity"),
                PageInfo("ThirdScreen", "com.minofen.bloom.module.start.IVMainActivity"),
                PageInfo("TestKotlinActivity", "com.minofen.bloom.module.test.TestKotlinActivity"),
                PageInfo("WebView", "com.minofen.bloom.module.test.TestWebViewActivity")
        )
}
