/*
 * Converts a clicked menu item's index to text and passes it to the optional resolve callback.
 */
package com.minofen.bloom.module.h5export

class MenuItemClickHandler(private val resolve: ((String) -> Unit)?) : (Int) -> Unit {

    override fun invoke(index: Int) {
        resolve?.invoke(index.toString())
    }
}
