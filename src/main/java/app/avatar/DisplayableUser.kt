package app.avatar

import androidx.annotation.DimenRes
import app.model.User
import app.resources2.DimenResIds

/**
 * Represents a user with attributes specific to it's display
 */
data class DisplayableUser(
    val user: User?,
    @DimenRes val avatarFontSize: Int = DimenResIds.large_avatar_text_size,
    @DimenRes val avatarInitialsSize: Int = DimenResIds.large_avatar_text_size,
    val fullname: String = user?.profile?.fullName ?: ""
)
