/*
 * Describes how an avatar image is shown: its source, animation, size resource, background color
 * and mask, each with a default.
 */
package app.ui.state.avatar

import android.net.Uri

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes

import app.ui.state.AvatarSizes

import zendesk.ui.android.conversation.avatar.AvatarMask

data class AvatarImageState(
    val uri: Uri? = null,
    val shouldAnimate: Boolean = true,
    @DimenRes
    val avatarSize: Int = AvatarSizes.zuia_avatar_image_size,
    @ColorInt
    val backgroundColor: Int? = null,
    val mask: AvatarMask = AvatarMask.NONE
)
