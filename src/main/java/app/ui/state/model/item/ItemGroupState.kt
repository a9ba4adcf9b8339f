/*
 * Holds a group's items plus optional title and pressed color ints.
 */
package app.ui.state.model.item

import androidx.annotation.ColorInt

data class ItemGroupState(
    val items: List<Item<*>> = emptyList(),
    @ColorInt val titleColor: Int? = null,
    @ColorInt val pressedColor: Int? = null,
)
