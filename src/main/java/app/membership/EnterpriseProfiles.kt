/*
 * Builds display strings from a profile response's titles and primary locations.
 */
package app.membership

fun UserProfileResponse.joinedTitles() = profiles?.values?.mapNotNull { it.title }?.joinToString()

/**
 * Only primary profiles count; unknown location ids and unnamed locations are dropped, and names
 * are joined one per line.
 */
fun UserProfileResponse.joinedLocationNames() = profiles
    ?.values
    ?.filter { it.primaryLocation == true }
    ?.mapNotNull { locationRef ->
        locations?.get(locationRef.locationId?.id)
    }
    ?.mapNotNull { it.name }?.joinToString("\n")
