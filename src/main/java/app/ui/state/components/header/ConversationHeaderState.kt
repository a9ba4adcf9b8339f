/*
 * Header display state: a title that defaults to empty, plus an optional description, logo URI and
 * colors.
 */
package app.ui.state.components.header

import android.net.Uri
import androidx.annotation.ColorInt

data class ConversationHeaderState(
    val title: String = "",
    val description: String? = null,
    val logo: Uri? = null,
    @ColorInt val backgroundColor: Int? = null,
    @ColorInt val statusBarColor: Int? = null
)
