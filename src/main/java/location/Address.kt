package location

import com.google.gson.annotations.SerializedName

/**
 * A stored location's address as one line of text.
 */
data class Address(
    @SerializedName("formattedAddress") val formattedAddress: String?
)
