package com.minofen.bloom.component.net.invest

import okhttp3.RequestBody
import okio.Buffer

/** The body's bytes as UTF-8 text. */
fun RequestBody.bodyToString(): String {
    val buffer = Buffer()
    writeTo(buffer)
    return buffer.readUtf8()
}
