package com.garlelia.android.crew.voip

import com.google.gson.annotations.SerializedName

/**
 * The billing period of a voice-minutes subscription, as the server names it in "planType". A
 * value the app does not know reads as null.
 */
enum class VoipPurchasePlanType {
    @SerializedName("monthly")
    MONTHLY,

    @SerializedName("annual")
    ANNUAL
}
