/*
 * Back button click callback that passes an empty string to resolve, and does nothing when resolve
 * is null.
 */
package com.minofen.bloom.module.h5export

class SetBackButtonResolver(val resolve: ((String) -> Unit)?) : () -> Unit {
    override fun invoke() {
        resolve?.invoke("")
    }
}
