/*
 * A Gson-mapped holder for one nullable goldStars balance, whose equality and hash follow that
 * single value: 5 hashes to 5 and null hashes to 0.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ConsumableBalances {
  @SerializedName("goldStars")
  var goldStars : Long? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConsumableBalances) return false

    if (goldStars != other.goldStars) return false

    return true
  }

  override fun hashCode(): Int {
    return goldStars?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "ConsumableBalances(goldStars=$goldStars)"
  }
}
