/*
 * Data class holding string code, message and time fields, a string array value and a success
 * flag.
 */
package com.minofen.statistic.net.bean

data class ReportErrorsResult(
    val code: String,
    val msg: String,
    val serverTime: String,
    val sysRespSystem: String,
    val sysRespDate: String,
    val sysTransDate: String,
    val sysTransTime: String,
    val value: Array<String>,
    val success: Boolean
)
