/*
 * Exposes a "business" module whose named actions H5 pages can call. Each handler receives a
 * TargetInfo whose content may hold JSON, optional resolve and reject callbacks, and a dispose
 * callback. The token, user info and channel handlers answer at once with a JSON string through
 * resolve and then call dispose. The login and image handlers hand work to IVAppController and
 * only resolve or reject, then dispose, from inside its PromiseCallbacks, so the page waits for
 * the asynchronous step to finish.
 */
package com.minofen.bloom.module.h5export

import constants.Constants
import app.plugin.model.analytics.Module
import app.plugin.model.analytics.PageInfo
import app.plugin.model.analytics.PromiseCallbacks
import app.route.base.TargetInfo
import app.stack.StackHelper
import app.user.UserSession
import com.minofen.bloom.component.controller.IVAppController
import app.json.model.JsonMap
import app.core.lib.common.ProcessState.JsonUtils
import java.util.ArrayList

class BusinessConfig : Module {

    override val name: String = "business"

    // Handlers exposed to H5 pages, keyed by action name
    override val actions: Map<String, (TargetInfo?, ((String?) -> Unit)?, ((String?, String?) -> Unit)?, (() -> Unit)?) -> Unit?>
        get() = mapOf(
            "getToken" to tokenHandler,
            "getUserInfo" to userInfoHandler,
            "login" to loginHandler,
            "syncLogout" to syncLogoutHandler,
            "getChannel" to channelHandler,
            "selectImage" to selectImageHandler,
        )

    /**
     * A new empty list is built on each read, so this module declares no pages.
     */
    override val pages: List<PageInfo>
        get() = ArrayList()

    /**
     * When resolve is null, no reply is built, but dispose still runs, so the call is always
     * released.
     */
    private val channelHandler = { _: TargetInfo?,
                                   resolve: ((String?) -> Unit)?,
                                   _: ((String?, String?) -> Unit)?,
                                   dispose: (() -> Unit)? ->

        resolve?.let {
            // The reply wraps the channel code in a "data" object next to a string "200" code.
            val result = JsonMap().apply {
                put("code", "200")
                put("data", JsonMap().apply {
                    put("channelCode", Constants.apiKey)
                })
            }
            resolve(result.toString())
        }
        dispose?.invoke()
    }

    /**
     * Reads the current login bean from the UserSession singleton on every call, so the tokens
     * reflect the latest login.
     */
    private val tokenHandler = { _: TargetInfo?,
                                  resolve: ((String?) -> Unit)?,
                                  _: ((String?, String?) -> Unit)?,
                                  dispose: (() -> Unit)? ->

        resolve?.let {
            val result = JsonMap().apply {
                // The same ssoToken is sent under both "token" and "ssoToken".
                put("token", UserSession.sharedInstance.loginBean.ssoToken)
                put("ssoToken", UserSession.sharedInstance.loginBean.ssoToken)
                put("invToken", UserSession.sharedInstance.loginBean.invToken)
            }
            resolve(result.toString())
        }
        dispose?.invoke()
    }

    private val userInfoHandler = { _: TargetInfo?,
                                  resolve: ((String?) -> Unit)?,
                                  _: ((String?, String?) -> Unit)?,
                                  dispose: (() -> Unit)? ->

        resolve?.let {
            // Every field is sent as an empty string; no profile data is read from the session.
            val result = JsonMap().apply {
                put("name", "")
                put("gender", "")
                put("nickName", "")
                put("avatarUrl", "")
                put("language", "")
            }
            resolve(result.toString())
        }
        dispose?.invoke()
    }

    private val loginHandler =
        { target: TargetInfo?,
          resolve: ((String?) -> Unit)?,
          reject: ((String?, String?) -> Unit)?,
          dispose: (() -> Unit)? ->

            val content = target?.content?.let {
                // Malformed content becomes null here and falls back to an empty JsonMap, so the
                // handler does not throw on bad input.
                runCatching {
                    JsonUtils.parseJsonObject(it)
                }.getOrNull()
            } ?: JsonMap()

            val targetPage = content.optString("targetPage")
            val targetContent = content.optString("targetContent")

            // After a successful login, optionally open the requested page
            IVAppController.action("login.zafam", null, null, PromiseCallbacks(resolve = { result ->
                resolve?.invoke(result)
                if (targetPage.isNotEmpty()) {
                    // Navigation happens only after the login succeeds and after resolve has been
                    // called. targetContent is parsed into a String map, or null is passed when it
                    // is empty.
                    IVAppController.navigate(targetPage, null,
                                             if (targetContent.isNotEmpty()) JsonUtils.fromJsonToMap(targetContent, String::class.java) else null,
                                             null)
                }
                dispose?.invoke()
            }, reject = { code, message ->
                reject?.invoke(code, message)
                dispose?.invoke()
            }))
        }

    /**
     * Never calls resolve or reject. It clears the session first, then calls finishAll on the
     * default StackHelper, and finally calls dispose.
     */
    private val syncLogoutHandler = { _: TargetInfo?,
                                      resolve: ((String?) -> Unit)?,
                                      _: ((String?, String?) -> Unit)?,
                                      dispose: (() -> Unit)? ->

        UserSession.sharedInstance.logout()
        StackHelper.defaultInstance.finishAll()
        dispose?.invoke()
    }

    private val selectImageHandler = { target: TargetInfo?,
                                       resolve: ((String?) -> Unit)?,
                                       reject: ((String?, String?) -> Unit)?,
                                       dispose: (() -> Unit)? ->
        val content = target?.content?.let {
            // The same fallback as in login: missing or unparsable content yields an empty
            // JsonMap.
            runCatching {
                JsonUtils.parseJsonObject(it)
            }.getOrNull()
        } ?: JsonMap()

        val cameraType = content.optString("cameraType", "native")
        val type = content.optString("type")
        val bizType = content.optString("bizType")
        val bizNo = content.optString("bizNo")
        val channel = content.optString("channel")

        IVAppController.navigate("FileChooserDialog.app",
                                 null,
                                 hashMapOf(
                                     "cameraType" to cameraType,
                                     "type" to type,
                                     "bizType" to bizType,
                                     "bizNo" to bizNo,
                                     "channel" to channel,
                                     "contentType" to "base64"
                                 ),
                                 PromiseCallbacks(resolve = { result ->
                                     resolve?.invoke(result)
                                     dispose?.invoke()
                                 }, reject = { code, message ->
                                     reject?.invoke(code, message)
                                     dispose?.invoke()
                                 })
        )
    }

}
