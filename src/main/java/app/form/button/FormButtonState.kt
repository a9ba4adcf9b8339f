/*
 * Button label, loading flag and optional color; the defaults give an empty, non-loading button.
 */
package app.form.button

import androidx.annotation.ColorInt

data class FormButtonState(
    val text: String = "",
    val isLoading: Boolean = false,
    @ColorInt val backgroundColor: Int? = null
)
