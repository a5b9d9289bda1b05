/*
 * Request body for an award, carrying the amount, organization id, conversation id, award reason
 * id and a free-text reason.
 */
package app.api

import com.google.gson.annotations.SerializedName

class AwardBody(
    @SerializedName("awardAmount") val awardAmount: Int = 1, // Default is 1
    @SerializedName("organizationId") val organizationId: String? = null,
    @SerializedName("conversationId") val conversationId: String? = null,
    @SerializedName("awardReasonId") val awardReasonId: String? = null,
    @SerializedName("reason") val reason: String? = null
)
