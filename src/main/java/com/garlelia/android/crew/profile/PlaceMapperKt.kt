/*
 * Maps a Places SDK Place to a LocationDraft with a PostalAddress, and maps a nullable Boolean to
 * a ProfileVisibility. The two public extensions only delegate to private helpers. Each address
 * field comes from a lookup in the place's address components by a type string. A field is null
 * when no component has that type.
 */
package com.garlelia.android.crew.profile

import com.google.android.libraries.places.api.model.Place
import io.crew.android.models.profile.ProfileVisibility
import java.math.BigDecimal
import location.LocationDraft
import location.PostalAddress

fun Place.toPlaceDetails() = buildPlace(this)

fun Boolean?.toProfileVisibility() = toVisibility(this)

private fun buildPlace(place: Place): LocationDraft = LocationDraft(
        googlePlaceId = place.id,
        name = place.displayName,
        longitude = place.location?.longitude?.toBigDecimal() ?: BigDecimal.valueOf(0),
        latitude = place.location?.latitude?.toBigDecimal() ?: BigDecimal.valueOf(0),
        address = PostalAddress(
                formattedAddress = place.formattedAddress,
                city = getLocality(place),
                country = getCountry(place),
                administrativeArea = getAdministrativeArea(place),
                postCode = getPostalCode(place)
        ))

/**
 * The mapping is true to PUBLIC, false to RESTRICTED and null to null, so an unset flag yields no
 * visibility.
 */
private fun toVisibility(isPublic: Boolean?): ProfileVisibility? = when {
    isPublic == true -> ProfileVisibility.PUBLIC
    isPublic == false -> ProfileVisibility.RESTRICTED
    else -> null
}

private fun getAdministrativeArea(place: Place): String? = place.findComponentName("administrative_area_level_1")
private fun getLocality(place: Place): String? = place.findComponentName("locality")
private fun getCountry(place: Place): String? = place.findComponentName("country")
private fun getPostalCode(place: Place): String? = place.findComponentName("postal_code")
/**
 * Returns the name of the first component whose types list the given type, for example "locality".
 * It is null when the place has no components or none match.
 */
private fun Place.findComponentName(type: String): String? =
        addressComponents?.asList()?.find { it.types.contains(type) }?.name
