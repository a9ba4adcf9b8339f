/*
 * Error outcome of a request, carrying a code, message and optional body.
 */
package com.minofen.bloom.component.net.base

data class Failure(
        val code: String,
        var message: String,
        val body: String = ""
) : Result()
