/*
 * Streams the organization's configured first day of the work week, emitting only when it changes.
 */
package app.cache.groups

import app.data.OrganizationRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.organization.StartOfWorkWeek

class StartOfWorkWeekSource(
    private val organizationId: String,
    private val organizationRepository: OrganizationRepository,
) {
    fun observe(): Observable<StartOfWorkWeek> =
        organizationRepository
            .getOrganization(organizationId)
            .toOptionalLiveData()
            .toObservable()
            .map { organization -> organization.toStartOfWorkWeek() }
            .distinctUntilChanged()

    /**
     * Falls back to MONDAY when the organization is absent or when settings, schedule or
     * startOfWorkWeek is null.
     */
    private fun Optional<Organization>.toStartOfWorkWeek(): StartOfWorkWeek {
        if (!isPresent) return StartOfWorkWeek.MONDAY

        // get() is reached only after the isPresent check, so it never meets an absent value.
        return get().settings?.schedule?.startOfWorkWeek ?: StartOfWorkWeek.MONDAY
    }
}
