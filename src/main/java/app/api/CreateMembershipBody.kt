/*
 * Serializes a collection of Member objects under a "members" JSON key.
 */
package app.api

import app.member.Member
import com.google.gson.annotations.SerializedName

class CreateMembershipBody(
  @SerializedName("members") private val members: Collection<Member>
)
