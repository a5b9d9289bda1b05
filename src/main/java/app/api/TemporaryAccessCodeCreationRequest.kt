package app.api

import com.google.gson.annotations.SerializedName

/**
 * Asks for a temporary access code bound to [nonce]; the same nonce later travels as the state of
 * the auth URL built from the [TemporaryAccessCodeCreationResponse].
 */
data class TemporaryAccessCodeCreationRequest(
    @SerializedName("nonce")
    private val nonce: String
)
