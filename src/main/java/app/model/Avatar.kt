package app.model

/**
 * What an avatar shows for a user: the name or its initials, the picture, and the colour used
 * when there is no picture.
 */
interface Avatar {
  val isDefaultName: Boolean
  val fullName: String
  val avatarPublicId: String?
  val userId: String
  val missingAvatarColorCode: String?
}
