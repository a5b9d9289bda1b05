package location

import app.crew.model.EntityReference
import app.group.GroupPermission
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A location as sent when it is updated: its name and place, without id or timestamps.
 */
data class NamedPlace(
    @SerializedName("googlePlaceId") val googlePlaceId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("longitude") val longitude: BigDecimal?,
    @SerializedName("latitude") val latitude: BigDecimal?,
    @SerializedName("address") val address: Address?,
    @SerializedName("parentId") val parentId: EntityReference?,
    @SerializedName("creatorOnsite") val creatorOnsite: Boolean?,
    @SerializedName("creatorPermissions") val creatorPermissions: GroupPermission?
)
