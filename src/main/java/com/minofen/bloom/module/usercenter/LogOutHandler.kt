/*
 * Clears the session's stored login with an empty LoginBean, then broadcasts a logout app event
 * carrying empty JSON data.
 */
package com.minofen.bloom.module.usercenter

import app.user.UserSession
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.module.usercenter.bean.LoginBean

fun UserSession.onLogOut(loggedOut: Boolean) {
    saveLoginBean(LoginBean())
    IVAppController.action(
        "event.app", null, mapOf(
            "name" to "logout",
            "data" to "{}"
        ), null
    )
}
