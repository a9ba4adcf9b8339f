/*
 * Immutable settings whose every field has a default, so UpGradeConfig() needs no arguments.
 */
package app.config2

data class UpGradeConfig(
    val url:String = "",
    val channelid:String = "google",
    val language:String = "CN_hk",
    val os:String = "Android",
    val apiversion:String = "V1.1.1"
)
