package location

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The place sent when a location's place is set: where it is, how far it reaches and what it
 * belongs to.
 */
data class PlaceRecord(
    @SerializedName("googlePlaceId") val googlePlaceId: String?,
    @SerializedName("longitude") val longitude: BigDecimal?,
    @SerializedName("latitude") val latitude: BigDecimal?,
    @SerializedName("address") val address: Address?,
    @SerializedName("radius") val radius: Int,
    @SerializedName("financiallyResponsible") val financiallyResponsible: Boolean,
    @SerializedName("parentId") val parentId: EntityReference?
)
