package app.avatar

import app.model.User
import app.resources2.DimenResIds

/**
 * Keeps the DisplayableUser defaults: large text sizes and the profile's full name, or empty.
 */
fun User.emptyProfile(): DisplayableUser {
    return DisplayableUser(
        user = this)
}

/**
 * Medium and small differ only in dimension resources.
 */
fun User.mediumProfile(): DisplayableUser {
    return DisplayableUser(
        user = this,
        avatarFontSize = DimenResIds.medium_avatar_text_size,
        avatarInitialsSize = DimenResIds.medium_avatar_text_size)
}

fun User.smallProfile(): DisplayableUser {
    return DisplayableUser(
        user = this,
        avatarFontSize = DimenResIds.small_avatar_text_size,
        avatarInitialsSize = DimenResIds.small_avatar_text_size)
}
