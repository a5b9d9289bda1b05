package app.calendar

import app.model.Avatar
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ExternalUser(
  @SerializedName("name") var name: String? = null,
  @SerializedName("middlewareId") var middlewareId: String? = null,
  @SerializedName("subtitle") var subtitle: String? = null,
  @SerializedName("avatarPublicId") override var avatarPublicId: String? = null,
  @SerializedName("description") private var description: String? = null,
  @SerializedName("canBeResolved") private var canBeResolved: Boolean? = null
) : Avatar,
  Serializable {
  /**
   * There is never a colour code, so without avatarPublicId the avatar shows initials.
   */
  override val missingAvatarColorCode: String? get() = null

  /**
   * Gives an empty string, never null, when middlewareId is missing. fullName does the same for
   * name.
   */
  override val userId: String get() = middlewareId.orEmpty()

  override val fullName: String get() = name.orEmpty()

  override val isDefaultName: Boolean get() = false
}
