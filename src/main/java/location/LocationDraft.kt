/*
 * A Gson-mapped draft of a new location, where each property is written under the JSON key given
 * by its annotation. Only the address is readable from Kotlin; the other values are private and
 * leave only through serialization.
 */
package location

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class LocationDraft(
    @SerializedName("googlePlaceId")
    private val googlePlaceId: String?,

    @SerializedName("address")
    val address: PostalAddress,

    @SerializedName("name")
    private val name: String?,

    @SerializedName("longitude")
    private val longitude: BigDecimal?,

    @SerializedName("latitude")
    private val latitude: BigDecimal?
)
