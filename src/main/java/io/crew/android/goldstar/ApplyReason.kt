/*
 * Value holder pairing an award id with a custom reason text; equality and hashing cover both
 * fields, so two instances with the same strings are interchangeable in sets or map keys.
 */
package io.crew.android.goldstar

class ApplyReason(val awardId: String, val customReason: String) : GoldStarComponent {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApplyReason) return false

    if (awardId != other.awardId) return false
    if (customReason != other.customReason) return false

    return true
  }

  override fun hashCode(): Int {
    var result = awardId.hashCode()
    result = 31 * result + customReason.hashCode()
    return result
  }

  override fun toString(): String {
    return "ApplyReason(awardId=$awardId, customReason=$customReason)"
  }
}
