/*
 * Holds the user data returned after login; unknown JSON fields are ignored and every field
 * defaults to an empty string.
 */
package com.minofen.bloom.module.usercenter.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 登录成功返回的用户信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoginBean constructor(
    val userStatus: String = "",
    val openAccRejectMsg: String = "",
    val submitStep: String = "",
    val ssoToken: String = "",
    val invToken: String = "", //用户token
    val memberNo: String = ""  //用户标识
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps Java serialization matching across builds.
         */
        const val serialVersionUID: Long = 7805521217247631677L
    }
}
