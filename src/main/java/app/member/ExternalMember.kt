package app.member

import com.google.gson.annotations.SerializedName
import io.crew.android.models.member.MemberType
import java.io.Serializable

/**
 * A member invited by phone who has no account yet, so it has no id.
 */
class ExternalMember(
  @field:SerializedName("phoneNumber")
  val phoneNumber: Long?,
  @field:SerializedName("countryCode")
  val countryCode: Int?,
  @field:SerializedName("name")
  val name: String?
) : Serializable, Member {
  override val id: String?
    get() = null

  /**
   * Same pattern as UserMember: the field lets Gson write "type" as INVITE.
   */
  @SerializedName("type")
  private val memberType: MemberType = MemberType.INVITE
  override val type: MemberType
    get() = memberType
}
