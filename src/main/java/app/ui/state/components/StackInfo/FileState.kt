/*
 * Display state for a file entry: name, byte size and optional color and drawable resource
 * overrides, which stay null unless set.
 */
package app.ui.state.components.StackInfo

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class FileState(
    val fileName: String = "",
    val fileSize: Long = 0L,
    @ColorInt val textColor: Int? = null,
    @ColorInt val iconColor: Int? = null,
    @ColorInt val backgroundColor: Int? = null,
    @DrawableRes val backgroundDrawable: Int? = null
)
