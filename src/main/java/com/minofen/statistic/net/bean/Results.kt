/*
 * Data class pairing a needUpload flag with Long from/end values and an Int net.
 */
package com.minofen.statistic.net.bean

data class Results(
    val needUpload: Boolean,
    val end: Long,
    val from: Long,
    val net: Int
)
