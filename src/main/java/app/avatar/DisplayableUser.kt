package app.avatar

import androidx.annotation.DimenRes
import app.model.User
import com.garlelia.android.crew.R

/**
 * Represents a user with attributes specific to it's display
 */
data class DisplayableUser(
    val user: User?,
    @DimenRes val avatarFontSize: Int = R.dimen.large_avatar_text_size,
    @DimenRes val avatarInitialsSize: Int = R.dimen.large_avatar_text_size,
    val fullname: String = user?.profile?.fullName ?: ""
)
