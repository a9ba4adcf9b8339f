/*
 * Stores the given LoginBean in the session, then broadcasts a login app event with empty JSON
 * data.
 */
package com.minofen.bloom.module.usercenter

import app.user.UserSession
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.module.usercenter.bean.LoginBean

fun UserSession.onLogin(bean: LoginBean) {
    saveLoginBean(bean)
    IVAppController.action(
        "event.app", null, mapOf(
            "name" to "login",
            "data" to "{}"
        ), null
    )
}
