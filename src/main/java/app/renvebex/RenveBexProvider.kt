/*
 * Derives a user's meeting permissions in an organization by pairing the organization with the
 * user's membership in it. Both repository streams pass through filterNonNull before conversion.
 * ZipHelper.zipPair joins them into pairs, and each pair is mapped to a
 * PermissionRestrictedToAdmins.
 */
package app.renvebex

import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.rx.ZipHelper
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.organization.Domain

class RenveBexProvider(
    private val organizationId: String,
    private val userId: String,
    private val organizationRepository: OrganizationRepository,
    private val organizationMembershipRepository: OrganizationMembershipRepository,
) {

    fun observePermission(): Observable<PermissionRestrictedToAdmins> {
        val organizationObservable = organizationRepository.getOrganization(organizationId).filterNonNull().toObservable()
        val organizationMembershipObservable = organizationMembershipRepository.getMembership(userId, organizationId).filterNonNull().toObservable()

        return ZipHelper.zipPair(organizationObservable, organizationMembershipObservable)
            .map {
                val organization = it.first
                // A null domain list counts as meetings disabled.
                val isMeetingsDomainEnabled = organization.domains?.contains(Domain.MEETINGS) ?: false
                // The admin flag comes from the membership, not from the organization.
                val isMembershipAdmin = it.second.isAdmin
                // Missing settings or missing meeting settings count as no admin-only restriction;
                // for example, settings == null gives false.
                val onlyAdminsCanCreateMeetings = organization.settings?.meetings?.onlyAdminsCanCreate ?: false

                PermissionRestrictedToAdmins(
                    organizationHasMeetings = isMeetingsDomainEnabled,
                    onlyAdminsCanCreateMeetings = onlyAdminsCanCreateMeetings,
                    isAdmin = isMembershipAdmin
                )
            }
            ?: Observable.just(PermissionRestrictedToAdmins())
    }

}
