/*
 * Null-tolerant helpers over User: equality on displayed name and avatar id, name ordering,
 * mapping to AvatarProfileImpl summaries, Android prompt selection and defaulted properties.
 * Missing profile values fall back to empty strings or false.
 */
@file:JvmName("UserHelpersKt")

package app.model

import android.text.TextUtils
import io.crew.android.models.user.UserType

/**
 * Two null users count as equal. Otherwise both must exist and share an avatar public id, with
 * null matching null.
 */
private fun haveSameProfileId(user: User?, otherUser: User?): Boolean {
  if (user == null && otherUser == null) {
    return true
  }
  return user != null && otherUser != null && TextUtils.equals(
      user.profile?.avatarPublicId,
      otherUser.profile?.avatarPublicId
  )
}

/**
 * Both the full name and the avatar public id must match.
 */
fun User?.areEquivalent(otherUser: User?): Boolean {
  val nameSame = this.haveSameName(otherUser)
  val idSame = haveSameProfileId(this, otherUser)

  return nameSame && idSame
}

/**
 * Two null users or two null profiles match, but a null on one side only does not.
 */
fun User?.haveSameName(other: User?): Boolean {
  if (this == null && other == null) {
    return true
  }

  if (this == null || other == null) {
    return false
  }

  if (this.profile == null && other.profile == null) {
    return true
  }

  if (this.profile == null || other.profile == null) {
    return false
  }

  return TextUtils.equals(this.profile?.fullName, other.profile?.fullName)
}

/**
 * Missing names sort as empty strings, so they come first. The comparison is case-sensitive, so
 * 'Zed' precedes 'alice'.
 */
fun User?.compareNames(other: User?): Int {
  val name = this?.profile?.fullName ?: ""
  val otherName = other?.profile?.fullName ?: ""

  return name.compareTo(otherName)
}

fun emptyUser(id: String = "nothing"): User = User(
    id = id,
    createdAt = 0,
    updatedAt = 0
)

/**
 * Returns the first prompt in list order whose platforms are null or contain exactly ANDROID.
 * Otherwise it returns null, including when prompts is null.
 */
fun User.findAndroidPrompt(): UserPrompt? {
  prompts?.forEach { prompt ->
    val promptPlatforms = prompt.platforms
    if (promptPlatforms == null || promptPlatforms.contains("ANDROID")) {
      return prompt
    }
  }
  return null
}


/**
 * A null user gives null. A missing name becomes empty and a missing isDefaultName becomes false.
 */
fun User?.toSummary(): Avatar? {
  this ?: return null

  return AvatarProfileImpl(
      isDefaultName = this.profile?.isDefaultName ?: false,
      fullName = this.profile?.fullName ?: "",
      avatarPublicId = this.profile?.avatarPublicId,
      userId = this.id,
      missingAvatarBackgroundPublicId = this.profile?.missingAvatarBackgroundPublicId,
      missingAvatarColorCode = this.profile?.missingAvatarColorCode
  )
}

fun UserProfile.toProfileFor(userId: String): AvatarProfileImpl {
  return AvatarProfileImpl(
      isDefaultName = this.isDefaultName ?: false,
      fullName = this.fullName ?: "",
      avatarPublicId = this.avatarPublicId,
      userId = userId,
      missingAvatarBackgroundPublicId = this.missingAvatarBackgroundPublicId,
      missingAvatarColorCode = this.missingAvatarColorCode
  )
}

fun Collection<User>?.toSummaries(): List<Avatar?> {
  return this?.map { user -> user.toSummary() } ?: emptyList()
}

/**
 * Uses the profile's first name, or an empty string without one.
 */
val User.titleOrEmpty: String
  get() {
    return profile?.firstName ?: ""
  }

val User.nameOrEmpty: String
  get() {
    return profile?.fullName ?: ""
  }

val User.isFlagged: Boolean
  get() = this.hasMobileDeviceWithNotifications ?: false

val User.accountKey
  get() = profile?.missingAvatarColorCode

fun User.isSystemUser(): Boolean {
  return this.id == "000000000000000000000001"
}

val User.isExternalUser: Boolean
  get() = type == UserType.EXTERNAL

/**
 * Returns a copy with only enabled changed. The receiver stays as it was.
 */
fun MuteSchedule.applyOption(enabled: Boolean): MuteSchedule {
  return this.copy(enabled = enabled)
}

val User.fullNameOrEmpty: String
  get() = profile?.fullName ?: ""
