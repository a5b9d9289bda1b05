/*
 * A Gson-mapped award record with nine fields filled from the JSON keys in the annotations. Seven
 * fields are nullable references and two are Long values that default to 0. Equality and hashing
 * cover all nine, so two awards with the same id still differ if any other field differs. author
 * and the two EntityReference values are compared through their own equals methods.
 */
package app.model

import app.crew.model.EntityReference
import content.theme.ContentTheme
import io.crew.android.models.compat.GoldStarType
import com.google.gson.annotations.SerializedName

class Award {
  @SerializedName("id")
  var id : String? = null
  @SerializedName("author")
  var author : Author? = null
  @SerializedName("reason")
  var reason : String? = null
  /**
   * createdAt and sortBy are non-null primitives, so a payload that omits these keys leaves them
   * at the initializer value 0 rather than null when Gson builds the object through the no-arg
   * constructor.
   */
  @SerializedName("createdAt")
  var createdAt : Long = 0
  @SerializedName("sortBy")
  var sortBy : Long = 0
  @SerializedName("awardedById")
  var awardedById : EntityReference? = null
  @SerializedName("awardedToId")
  var awardedToId : EntityReference? = null
  @SerializedName("goldStarType")
  var goldStarType : GoldStarType? = null
  @SerializedName("contentTheme")
  var contentTheme : ContentTheme? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Award) return false

    if (id != other.id) return false
    if (author != other.author) return false
    if (reason != other.reason) return false
    if (createdAt != other.createdAt) return false
    if (sortBy != other.sortBy) return false
    if (awardedById != other.awardedById) return false
    if (awardedToId != other.awardedToId) return false
    if (goldStarType != other.goldStarType) return false
    if (contentTheme != other.contentTheme) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id?.hashCode() ?: 0
    result = 31 * result + (author?.hashCode() ?: 0)
    result = 31 * result + (reason?.hashCode() ?: 0)
    // Long.hashCode XORs the high and low 32 bits, so createdAt 5 adds 5, and values beyond Int
    // range still spread into the hash.
    result = 31 * result + createdAt.hashCode()
    result = 31 * result + sortBy.hashCode()
    result = 31 * result + (awardedById?.hashCode() ?: 0)
    result = 31 * result + (awardedToId?.hashCode() ?: 0)
    result = 31 * result + (goldStarType?.hashCode() ?: 0)
    result = 31 * result + (contentTheme?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Award(id=$id, author=$author, reason=$reason, createdAt=$createdAt, sortBy=$sortBy, awardedById=$awardedById, awardedToId=$awardedToId, goldStarType=$goldStarType, contentTheme=$contentTheme)"
  }
}
