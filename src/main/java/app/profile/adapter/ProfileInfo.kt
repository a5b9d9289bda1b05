/*
 * Adapts an Award to the Avatar interface through an anonymous object whose getters read the
 * award's author and awarder anew on every access.
 */
package app.profile.adapter

import app.model.Award
import app.model.Avatar

internal fun Award.toProfileInfo(): Avatar = object : Avatar {
    override val isDefaultName: Boolean
        get() = false
    override val avatarPublicId: String?
        get() = this@toProfileInfo.author?.avatarImage?.image?.publicId
    // A null awarder or a null id yields an empty userId.
    override val userId: String
        get() = this@toProfileInfo.awardedById?.id ?: ""
    override val missingAvatarColorCode: String?
        get() = this@toProfileInfo.author?.avatarImage?.missingAvatarColorCode
    override val fullName: String
        get() = this@toProfileInfo.author?.avatarImage?.fullName ?: ""

}
