package app.cache.groups

import app.di4.RepositoryContainer
import app.org.Organization
import org.joda.time.DateTimeZone

fun RepositoryContainer.observeTimeZone(organizationId: String) =
    OrganizationTimeZoneSource(organizationId, organizationRepository).observe()

fun Organization.toOrganizationDateTimeZone(): DateTimeZone? =
    settings?.locale?.timeZoneName.toDateTimeZone()

/**
 * Null input returns null without calling forID; an id that forID rejects also returns null.
 */
fun String?.toDateTimeZone(): DateTimeZone? {
    return try {
        this?.let(DateTimeZone::forID)
    } catch (e: Exception) {
        // An invalid time zone id throws here, in which case we just return null
        null
    }
}
