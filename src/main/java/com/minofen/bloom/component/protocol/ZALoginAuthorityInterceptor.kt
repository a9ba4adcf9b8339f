/*
 * Guards routes behind login. The process method returns false at once for a logged-in session.
 * Otherwise it starts the login.zafam action with the route's resolve and reject as its callback,
 * then returns true.
 */
package com.minofen.bloom.component.protocol

import app.plugin.model.analytics.PromiseCallbacks
import app.route.base.TargetInfo
import app.user.UserSession
import com.minofen.bloom.component.controller.IVAppController
import app.route.base.router.authority.AuthorityHandler
import app.route.base.router.authority.AuthorityName

class ZALoginAuthorityInterceptor :
    AuthorityHandler(AuthorityName("login")) {
    override fun process(
        targetInfo: TargetInfo,
        resolve: (String) -> Unit,
        reject: (String, String) -> Unit
    ): Boolean {
        UserSession.sharedInstance.let {
            // A null session counts as not logged in.
            if (it?.isLoggedIn() == true) {
                return false
            }
        }
        IVAppController.action(
            "login.zafam", callback = PromiseCallbacks(resolve, reject)
        )
        return true
    }
}
