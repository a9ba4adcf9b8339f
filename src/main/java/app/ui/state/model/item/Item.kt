/*
 * Describes one displayable entry: title, optional subtitle, title color and typed value.
 */
package app.ui.state.model.item

import androidx.annotation.ColorInt
import java.util.UUID

/**
 * Unless an id is passed, each instance gets a new random UUID string.
 */
data class Item<T>(
    val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    @ColorInt val titleColor: Int? = null,
    val subtitle: String? = null,
    val value: T? = null,
)
