/*
 * Works out which availability screen a user should land on in one organization, and works it out
 * again whenever the organization, the user's admin status or the user's availability entries
 * change. observeDestination turns the organization and availability sources into Observables and
 * joins them with the admin stream through combineLatest. The lambda then walks a fixed decision
 * tree: whether the organization is present, whether availability settings exist, whether admin
 * approval is required, whether the user is an admin, and then either the organization's request
 * history or whether the user has an active entry.
 */
package app.availability

import app.data.AvailabilityRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.availability.AvailabilityDestination

class AvailabilityDestinationProvider(
    private val userId: String,
    private val orgId: String,
    private val organizationRepository: OrganizationRepository,
    private val organizationMembershipRepository: OrganizationMembershipRepository,
    private val availabilityRepository: AvailabilityRepository,
    private val isAdminPermission: Observable<Boolean>
) {
    fun observeDestination(): Observable<AvailabilityDestination> {
        // The organization is wrapped as an optional, so a missing organization still emits and
        // lets combineLatest run and reach the isPresent check.
        val organization = organizationRepository.getOrganization(orgId)
            .toOptionalLiveData()
            .toObservable()
        val availability = availabilityRepository.getUserAvailabilities(userId, orgId)
            .toObservable()
        // combineLatest emits nothing until all three sources have emitted at least once, and
        // after that it recomputes on every emission from any of them.
        return Observable.combineLatest(
            organization,
            isAdminPermission,
            availability
        ) { organization, isAdminPermission, userAvailabilities ->
            if (!organization.isPresent) {
                // An absent organization maps to MANAGE_AVAILABILITY before any setting is read,
                // so the get() calls below run only when the organization is present.
                return@combineLatest AvailabilityDestination.MANAGE_AVAILABILITY
            }

            val availabilityOrganizationSettings = organization.get().settings?.availability
            val isRequiresAdminApproval =
                availabilityOrganizationSettings?.isRequireAdminApproval ?: false
            val hasAvailabilityRequests = organization.get().availabilityLastRequestedAt != null
            // An entry counts as active when it has no expiry or expires after now. For example,
            // expirationDate 1000 checked at clock 2000 is expired. The clock is read only when a
            // source emits.
            val activeAvailability = userAvailabilities.firstOrNull { userAvailability ->
                userAvailability.expirationDate == null || userAvailability.expirationDate!! > System.currentTimeMillis()
            }
            val hasActiveUserAvailability =
                userAvailabilities.isNotEmpty() && activeAvailability != null
            // Availability counts as enabled whenever the settings object exists, whatever its
            // fields hold.
            val availabilityEnabled = availabilityOrganizationSettings != null

            // Non-admins get the same result in both approval branches. Requiring approval changes
            // only admins with request history, from ORG_AVAILABILITY to MANAGE_AVAILABILITY.
            if (availabilityEnabled) {
                if (isRequiresAdminApproval) {
                    if (isAdminPermission) {
                        if (hasAvailabilityRequests) {
                            AvailabilityDestination.MANAGE_AVAILABILITY
                        } else {
                            AvailabilityDestination.ADMIN_ONBOARDING
                        }
                    } else {
                        if (hasActiveUserAvailability) {
                            AvailabilityDestination.USERS_AVAILABILITY
                        } else {
                            AvailabilityDestination.NON_ADMIN_ONBOARDING
                        }
                    }
                } else {
                    if (isAdminPermission) {
                        if (hasAvailabilityRequests) {
                            AvailabilityDestination.ORG_AVAILABILITY
                        } else {
                            AvailabilityDestination.ADMIN_ONBOARDING
                        }
                    } else {
                        if (hasActiveUserAvailability) {
                            AvailabilityDestination.USERS_AVAILABILITY
                        } else {
                            AvailabilityDestination.NON_ADMIN_ONBOARDING
                        }
                    }
                }
            } else {
                // Request history and user entries are not consulted here.
                if (isAdminPermission) {
                    AvailabilityDestination.ORG_AVAILABILITY
                } else {
                    AvailabilityDestination.NON_ADMIN_ONBOARDING
                }
            }
        }
    }
}
