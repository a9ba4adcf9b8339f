/*
 * Holds the message composer's display settings; by default it is enabled and visible, with
 * attachments hidden, no length limit and empty text.
 */
package app.ui.state.composer

import android.view.View

import androidx.annotation.ColorInt

data class MessageComposerState(
    val enabled: Boolean = true,
    val cameraSupported: Boolean = true,
    val gallerySupported: Boolean = true,
    val showAttachment: Boolean = false,
    val visibility: Int = View.VISIBLE,
    val inputMaxLength: Int = Int.MAX_VALUE,
    @ColorInt
    val buttonColor: Int? = null,
    val composerText: String = ""
)
