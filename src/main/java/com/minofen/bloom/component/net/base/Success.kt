/*
 * Successful outcome of a request. For downloads, data holds the saved file path.
 */
package com.minofen.bloom.component.net.base

data class Success(
        val code: String,
        val data: String
) : Result()
