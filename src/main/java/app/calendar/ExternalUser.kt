package app.calendar

import app.model.Avatar
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ExternalUser(
  @SerializedName("name") var name: String? = null,
  @SerializedName("middlewareId") var middlewareId: String? = null,
  @SerializedName("subtitle") var subtitle: String? = null,
  @SerializedName("avatarPublicId") private var avatarPublicId: String? = null,
  @SerializedName("description") private var description: String? = null,
  @SerializedName("canBeResolved") private var canBeResolved: Boolean? = null
) : Avatar,
  Serializable {
  /**
   * There is never a direct URL, so the avatar can only come from avatarPublicId.
   */
  override fun avatarUrl(): String? = null

  override fun avatarPublicId(): String? = avatarPublicId

  /**
   * Gives an empty string, never null, when middlewareId is missing. displayName does the same for
   * name.
   */
  override fun id(): String = middlewareId.orEmpty()

  override fun displayName(): String = name.orEmpty()

  override fun isDeleted(): Boolean = false
}
