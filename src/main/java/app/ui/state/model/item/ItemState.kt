/*
 * Holds one item plus optional title and pressed color ints.
 */
package app.ui.state.model.item

import androidx.annotation.ColorInt

data class ItemState(
    val item: Item<*> = Item<Any>(),
    @ColorInt val titleColor: Int? = null,
    @ColorInt val pressedColor: Int? = null,
)
