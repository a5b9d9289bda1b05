/*
 * A Gson-mapped author record with three nullable fields, each filled from the JSON key in its
 * annotation. Equality and hashing cover all three fields, and a null field counts as matching
 * only another null.
 */
package app.model

import com.google.gson.annotations.SerializedName

class Author {
  @SerializedName("profileId")
  var profileId : String? = null
  @SerializedName("position")
  var position : String? = null
  @SerializedName("avatarImage")
  var avatarImage : GoldStarAvatarImage? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Author) return false

    if (profileId != other.profileId) return false
    if (position != other.position) return false
    // avatarImage is compared with GoldStarAvatarImage's own equals, so whether two separately
    // parsed authors match depends on that type.
    if (avatarImage != other.avatarImage) return false

    return true
  }

  override fun hashCode(): Int {
    var result = profileId?.hashCode() ?: 0
    result = 31 * result + (position?.hashCode() ?: 0)
    result = 31 * result + (avatarImage?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Author(profileId=$profileId, position=$position, avatarImage=$avatarImage)"
  }
}
