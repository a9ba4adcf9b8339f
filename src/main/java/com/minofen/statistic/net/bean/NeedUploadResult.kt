/*
 * Server reply holding a status, a message and a Results payload.
 */
package com.minofen.statistic.net.bean

data class NeedUploadResult(
    val status: String,
    val message: String,
    val results: Results
)
