package app.voip

import com.garlelia.android.crew.voip.VoipPurchasePlanType
import com.google.gson.annotations.SerializedName

// All fields except currentPeriodEnd can be null.
data class VoipSubscription(
    @SerializedName("currentPeriodEnd") val currentPeriodEnd: Long = 0,
    @SerializedName("description") val description: String? = null,
    @SerializedName("minutesUsage") val minutesUsage: Int? = null,
    @SerializedName("organizationId") val organizationId: String? = null,
    @SerializedName("minutesTier") val planMinutes: Int? = null,
    @SerializedName("planType") val planType: VoipPurchasePlanType? = null,
    @SerializedName("purchaserId") val purchaserId: String? = null,
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("start") val start: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("footer") val footer: String? = null
)
