/*
 * Wraps a user in a DisplayableUser at one of three text sizes. The empty profile keeps the class
 * defaults, while medium and small use one dimension for both font and initials.
 */
package app.avatar

import app.model.User
import com.garlelia.android.crew.R

fun User.emptyProfile(): DisplayableUser {
    return DisplayableUser(
        user = this)
}

fun User.mediumProfile(): DisplayableUser {
    return DisplayableUser(
        user = this,
        avatarFontSize = R.dimen.medium_avatar_text_size,
        avatarInitialsSize = R.dimen.medium_avatar_text_size)
}

fun User.smallProfile(): DisplayableUser {
    return DisplayableUser(
        user = this,
        avatarFontSize = R.dimen.small_avatar_text_size,
        avatarInitialsSize = R.dimen.small_avatar_text_size)
}
