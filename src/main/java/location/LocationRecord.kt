/*
 * A Gson-mapped location as stored or returned by the server. It extends TimestampedItem by
 * overriding id and updatedAt, and it is Serializable. Only id and the two timestamps are
 * non-nullable; every other property may be null. The helpers in LocationUtilsKt read the
 * coordinates and radius to compare, describe and convert locations.
 */
package location

import com.google.gson.annotations.SerializedName
import app.group.GroupPermission
import io.crew.android.models.location.LocationType
import java.io.Serializable
import java.math.BigDecimal
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem

class LocationRecord(
    @SerializedName("id")
    override val id: String,

    @SerializedName("createdAt")
    val createdAt: Long,

    @SerializedName("updatedAt")
    override val updatedAt: Long,

    @SerializedName("googlePlaceId")
    val googlePlaceId: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("longitude")
    val longitude: BigDecimal?,

    @SerializedName("latitude")
    val latitude: BigDecimal?,

    @SerializedName("radius")
    val radius: Int?,

    @SerializedName("address")
    val address: Address?,

    @SerializedName("parentId")
    val parentId: EntityReference?,

    @SerializedName("creatorOnsite")
    val creatorOnsite: Boolean?,

    @SerializedName("creatorPermissions")
    val creatorPermissions: GroupPermission?,

    @SerializedName("type")
    val type: LocationType?,
) : TimestampedItem(), Serializable
