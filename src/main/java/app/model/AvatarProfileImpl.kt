/*
 * An immutable Avatar implementation holding six constructor values, five of which override Avatar
 * members, with equality, hashing and text form covering all six.
 */
package app.model

/**
 * missingAvatarBackgroundPublicId is the one property not declared by Avatar, yet it still takes
 * part in equals, hashCode and toString.
 */
class AvatarProfileImpl(
  override val isDefaultName : Boolean,
  override val fullName : String,
  override val avatarPublicId : String?,
  override val userId : String,
  val missingAvatarBackgroundPublicId : String?,
  override val missingAvatarColorCode : String?
) : Avatar {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only another AvatarProfileImpl can be equal, so a different Avatar implementation holding
    // the same values never matches.
    if (other !is AvatarProfileImpl) return false

    if (isDefaultName != other.isDefaultName) return false
    if (fullName != other.fullName) return false
    if (avatarPublicId != other.avatarPublicId) return false
    if (userId != other.userId) return false
    if (missingAvatarBackgroundPublicId != other.missingAvatarBackgroundPublicId) return false
    if (missingAvatarColorCode != other.missingAvatarColorCode) return false

    return true
  }

  override fun hashCode(): Int {
    // The flag seeds the hash as 1 or 0; if it is true and the other five values hash to 0, five
    // rounds of multiplying by 31 leave 28,629,151.
    var result = if (isDefaultName) 1 else 0
    result = 31 * result + fullName.hashCode()
    result = 31 * result + (avatarPublicId?.hashCode() ?: 0)
    result = 31 * result + userId.hashCode()
    result = 31 * result + (missingAvatarBackgroundPublicId?.hashCode() ?: 0)
    result = 31 * result + (missingAvatarColorCode?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AvatarProfileImpl(defaultName=$isDefaultName, fullName=$fullName, avatarPublicId=$avatarPublicId, userId=$userId, missingAvatarBackgroundPublicId=$missingAvatarBackgroundPublicId, missingAvatarColorCode=$missingAvatarColorCode)"
  }
}
