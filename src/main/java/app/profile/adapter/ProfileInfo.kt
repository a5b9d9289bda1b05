package app.profile.adapter

import app.model.Award
import app.model.Avatar

/**
 * The getters read the award on every access rather than copying values. An avatar read later
 * reflects the award's state at that time.
 */
internal inline fun Award.toProfileInfo(): Avatar = object : Avatar {
    override val imagePublicId: String?
        get() = this@toProfileInfo.author.goldStarAvatar?.image?.publicId
    override val isSecured: Boolean
        get() = false
    // A missing awardedById yields an empty string, never null.
    override val awardedById: String
        get() = this@toProfileInfo.awardedById?.id ?: ""
    override val missingAvatarColorCode: String?
        get() = this@toProfileInfo.author.goldStarAvatar?.missingAvatarColorCode
    override val fullName: String
        get() = this@toProfileInfo.author.goldStarAvatar?.fullName ?: ""

}
