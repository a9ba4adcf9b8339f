/*
 * Reply that reportError gets from saveMessage: a code and message, server-side times and success
 * flags.
 */
package com.minofen.statistic.net.bean

data class ReportErrorResult(
    val code: String,
    val msg: String,
    val serverTime: String,
    val sysRespSystem: String,
    val sysRespDate: String,
    val sysTransDate: String,
    val sysTransTime: String,
    val value: Boolean,
    val success: Boolean
)
