/*
 * A Gson-mapped set of avatar image references with four nullable fields. It is compared and
 * hashed by value, so two parsed copies with the same content are equal and land in the same hash
 * bucket.
 */
package app.model

import com.google.gson.annotations.SerializedName

class AvatarImage {
  @SerializedName("original")
  var original : String? = null
  @SerializedName("publicId")
  var publicId : String? = null
  @SerializedName("secured")
  var secured : Boolean? = null
  @SerializedName("thumb150x150")
  var thumb150x150 : String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AvatarImage) return false

    if (original != other.original) return false
    if (publicId != other.publicId) return false
    if (secured != other.secured) return false
    if (thumb150x150 != other.thumb150x150) return false

    return true
  }

  /**
   * The hash folds the fields in declaration order with a multiplier of 31, and a null field adds
   * 0, which keeps it consistent with equals; an instance with every field null hashes to 0.
   */
  override fun hashCode(): Int {
    var result = original?.hashCode() ?: 0
    result = 31 * result + (publicId?.hashCode() ?: 0)
    result = 31 * result + (secured?.hashCode() ?: 0)
    result = 31 * result + (thumb150x150?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AvatarImage(original=$original, publicId=$publicId, secured=$secured, thumb150x150=$thumb150x150)"
  }
}
