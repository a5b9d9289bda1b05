/*
 * Extension helpers over LocationRecord that build new records, convert them to other models and
 * compare or print their coordinates. Code that needs coordinates goes through toAndroidLocation,
 * which returns null unless both latitude and longitude are set, so distanceInMeters is null in
 * that case too.
 */
@file:JvmName("LocationUtilsKt")

package location

import android.location.Location
import java.math.BigDecimal
import kotlin.math.absoluteValue

/**
 * Null when the record lacks latitude or longitude; otherwise the Float distance is widened to
 * Double.
 */
fun LocationRecord.distanceInMeters(location: Location): Double? =
    toAndroidLocation()?.distanceTo(location)?.toDouble()?.absoluteValue

/**
 * Builds the PlaceRecord only from the arguments; the receiver is not read, so it may be null.
 * financiallyResponsible is fixed at false and parentId at null.
 */
fun LocationRecord?.createPlace(
    googlePlaceId: String?,
    longitude: BigDecimal?,
    latitude: BigDecimal?,
    radius: Int,
    address: Address?
): PlaceRecord = PlaceRecord(
    googlePlaceId = googlePlaceId,
    longitude = longitude,
    latitude = latitude,
    address = address,
    radius = radius,
    financiallyResponsible = false,
    parentId = null
)

/**
 * id will be blank.
 */
fun LocationRecord?.createLocation(
    googlePlaceId: String?,
    name: String?,
    longitude: BigDecimal,
    latitude: BigDecimal,
    address: Address,
) = LocationRecord(
    id = "",
    createdAt = 0L,
    updatedAt = 0L,
    googlePlaceId = googlePlaceId,
    name = name,
    longitude = longitude,
    latitude = latitude,
    radius = 0,
    address = address,
    parentId = null,
    creatorOnsite = false,
    creatorPermissions = null,
    type = null
)

/**
 * Copies the shared fields into a NamedPlace; id, timestamps, radius and type are dropped.
 */
fun LocationRecord.toLocationModel(): NamedPlace = NamedPlace(
    googlePlaceId = googlePlaceId,
    name = name,
    longitude = longitude,
    latitude = latitude,
    address = address,
    parentId = parentId,
    creatorOnsite = creatorOnsite,
    creatorPermissions = creatorPermissions
)

/**
 * Compares with BigDecimal equals, which also checks scale: a latitude of 1.0 does not match 1.00.
 * A pair of null radii counts as equal.
 */
fun LocationRecord.hasSameCoordinates(other: LocationRecord): Boolean {
    return this.latitude == other.latitude &&
        this.longitude == other.longitude &&
        this.radius == other.radius
}

fun LocationRecord.toAndroidLocation(): Location? = when {
    latitude != null && longitude != null -> Location("").also {
        // The smart casts from BigDecimal? hold because the null checks above guard these stable
        // vals.
        it.latitude = latitude.toDouble()
        it.longitude = longitude.toDouble()
    }
    else -> null
}

/**
 * A null radius prints as the Float 0f, for example "lat: 1.5 lng: 2 rad: 0.0", while a set radius
 * prints as an Int ("rad: 50"). Null coordinates print as "null".
 */
fun LocationRecord.describeCoordinates(): String =
    "lat: $latitude lng: $longitude rad: ${radius ?: 0f}"
