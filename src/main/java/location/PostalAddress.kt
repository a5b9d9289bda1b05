package location

import com.google.gson.annotations.SerializedName

/**
 * A picked place's address, split into the parts a profile shows. Any part may be missing.
 */
data class PostalAddress(
    @SerializedName("formattedAddress") val formattedAddress: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("administrativeArea") val administrativeArea: String? = null,
    @SerializedName("postCode") val postCode: String? = null
)
