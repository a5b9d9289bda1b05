/*
 * Streams the organization's time zone as an Optional DateTimeZone. The name is wrapped,
 * deduplicated and only then parsed, so updates that keep the same name emit nothing; a missing
 * organization, a missing name or an invalid id yields an absent Optional.
 */
package app.cache.groups

import app.data.OrganizationRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import org.joda.time.DateTimeZone

class OrganizationTimeZoneSource(
    private val organizationId: String,
    private val organizationRepository: OrganizationRepository
) {
    fun observe(): Observable<Optional<DateTimeZone>> {
        return organizationRepository
            .getOrganization(organizationId)
            .toOptionalLiveData()
            .toObservable()
            .map { optionalOrganization -> toTimeZoneNameWrapper(optionalOrganization) }
            .distinctUntilChanged()
            .map { wrapper -> wrapper.toOptionalTimeZone() }
    }

    private fun toTimeZoneNameWrapper(optionalOrganization: Optional<Organization>): TimeZoneNameWrapper {
        return TimeZoneNameWrapper(optionalOrganization.orNull()?.settings?.locale?.timeZoneName)
    }

    private fun TimeZoneNameWrapper.toOptionalTimeZone(): Optional<DateTimeZone> {
        return Optional.fromNullable(name.toDateTimeZone())
    }
}

/**
 * Wrapping the nullable name lets a null name pass through RxJava, which rejects null items, and
 * gives equality by name for distinctUntilChanged.
 */
private data class TimeZoneNameWrapper(
    val name: String?
)
