package app.cache.groups

import app.config3.AppConfigRepository
import app.data.CompositeMembershipRepository
import app.data.OrganizationRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.membership.TeamMembership
import app.org.Organization
import app.org.isProActive
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable

/**
 * Combines the organization (its plan), its memberships (the user's admin flag, the member and
 * admin counts) and the app settings (the free plan's member and admin limits). Emits once all of
 * them have a value, and again whenever one changes.
 */
class MonetizationComponentsSource(
    private val organizationId: String,
    private val userId: String,
    private val organizationRepository: OrganizationRepository,
    private val membershipRepository: CompositeMembershipRepository,
    private val appConfigRepository: AppConfigRepository
) {
    fun observe(): Observable<MonetizationComponents> {
        val organizations: Observable<Organization> = organizationRepository
            .getOrganization(organizationId)
            .toOptionalLiveData()
            .toObservable()
            .filter { it.isPresent }
            .map { it.get() }
        val memberships: Observable<out List<TeamMembership>> = membershipRepository
            .observeByOrganizationId(organizationId)
            .toObservable()
        // An absent app config or limit means no free limit is known. The settings stream is
        // RxJava 2; it is read through its publisher.
        val freeMemberLimits: Observable<Int> = Observable
            .fromPublisher(appConfigRepository.appConfigRelayObservable.toFlowable(BackpressureStrategy.LATEST))
            .map { config -> config.orNull()?.freeUserLimits?.coworkers ?: NO_LIMIT }
        val freeAdminLimits: Observable<Int> = Observable
            .fromPublisher(appConfigRepository.appConfigRelayObservable.toFlowable(BackpressureStrategy.LATEST))
            .map { config -> config.orNull()?.freeUserLimits?.admin ?: NO_LIMIT }
        return Observable.combineLatest(organizations, memberships, freeMemberLimits, freeAdminLimits) { organization, members, limit, adminLimit ->
            MonetizationComponents(
                id = organizationId,
                isUserAdmin = members.any { it.roleName == userId && it.isAdmin },
                isOrganizationPro = organization.isProActive(),
                memberCount = members.size,
                freeMemberLimit = if (limit == NO_LIMIT) null else limit,
                adminCount = members.count { it.isAdmin },
                freeAdminLimit = if (adminLimit == NO_LIMIT) null else adminLimit
            )
        }
    }

    private companion object {
        const val NO_LIMIT = -1
    }
}
