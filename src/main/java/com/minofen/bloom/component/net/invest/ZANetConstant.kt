package com.minofen.bloom.component.net.invest

object ZANetConstant {
    /** Whether H5 request bodies are encrypted (set by the app's switch, told to pages as a cookie). */
    @JvmField
    var BODY_ENCRYPT_TURN_ON: Boolean = false
}
