/*
 * Optional full name and avatar public ID; ProfileWrapper nests them under a "profile" key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class UserProfileBody(
  @SerializedName("fullName") private val fullName: String? = null,
  @SerializedName("avatarPublicId") private val avatarPublicId: String? = null
) {

  class ProfileWrapper(@SerializedName("profile") private val profile: UserProfileBody)
}
