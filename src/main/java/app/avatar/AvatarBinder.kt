/*
 * Shows an avatar view for the given avatar entity, or hides it when the entity is null; the size
 * profile defaults to the view's own.
 */
package app.avatar

import app.resources4.setGone
import app.resources4.setVisible
import io.crew.extendedui.avatar.AvatarEntity
import io.crew.extendedui.avatar.AvatarImageView2
import io.crew.extendedui.avatar.EntityAvatarSizeProfile

fun AvatarImageView2.bindAvatar(
    avatar: AvatarEntity?,
    sizeProfile: EntityAvatarSizeProfile =
        this.sizeProfile) {
    // Both non-null branches call setVisible before drawing, so a view hidden by an earlier null
    // bind shows again when it is rebound.
    when (avatar) {
        is AvatarEntity.IconAvatarEntity -> {
            this.setVisible()
            this.showTextAvatar(avatar.iconRes, sizeProfile.iconSizeResId, avatar.tintColor, avatar.backgroundColor)
        }
        is AvatarEntity.UserAvatarEntity -> {
            this.setVisible()
            this.setProfile(
                avatar,
                sizeProfile.textSizeResId,
                sizeProfile.textSizeResId)
        }
        null -> {
            this.setGone()
        }
    }
}
