/*
 * Pairs a DeliveryType with a DeliveryStatus, with hand-written value equality, hashing and a
 * readable string form.
 */
package app.api

import io.crew.android.models.message.DeliveryStatus
import io.crew.android.networking.webservices.DeliveryType
import com.google.gson.annotations.SerializedName

class SendNowBody(
  @SerializedName("deliveryType") private val deliveryType: DeliveryType,
  @SerializedName("status") private val status: DeliveryStatus
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is SendNowBody) return false

    if (deliveryType != other.deliveryType) return false
    if (status != other.status) return false

    return true
  }

  override fun hashCode(): Int {
    var result = deliveryType.hashCode()
    // Multiplying by 31 before adding makes field order matter, so swapping which value is hashed
    // first changes the result.
    result = 31 * result + status.hashCode()
    return result
  }

  override fun toString(): String {
    return "SendNowBody(deliveryType=$deliveryType, status=$status)"
  }
}
