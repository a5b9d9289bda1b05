/*
 * Represents a user member by id. Its USER type sits in a field serialized as "type", next to the
 * id.
 */
package app.member

import com.google.gson.annotations.SerializedName
import io.crew.android.models.member.MemberType
import java.io.Serializable

class UserMember(
  @field:SerializedName("id")
  override val id: String
) : Serializable, Member {
  @SerializedName("type")
  private val memberType: MemberType = MemberType.USER
  override val type: MemberType
    get() = memberType
}
