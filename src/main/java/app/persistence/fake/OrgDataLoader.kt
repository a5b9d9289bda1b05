/*
 * Reads users, memberships, groups, organizations and locations from five repositories and turns
 * each into a map keyed by id. It then resolves the fields of every item in a given collection
 * against those maps. loadAll zips the five streams and takes only the first combined value. It
 * drops users that have no membership in this organization, then calls
 * EntityResolver.resolveFields on each item in place and emits the same collection. Nothing is
 * emitted until every source has produced at least once, and the Observable completes after its
 * one value.
 */
package app.persistence.fake

import app.data.GroupRepository
import app.data.LocationLiveData
import app.data.CompositeMembershipRepository
import app.data.OrganizationRepository
import app.data.UserRepository
import app.group.Group
import app.lifecycle.rx.toObservable
import location.LocationRecord
import app.membership.TeamMembership
import app.model.User
import app.org.Organization
import io.reactivex.rxjava3.core.Observable

class OrgDataLoader(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val orgMembershipRepository: CompositeMembershipRepository,
    private val organizationRepository: OrganizationRepository,
    private val locationRepository: LocationLiveData,
    val organizationId: String,
    private val userId: String,
) {
    // leaves out the user with this fixed id
    private fun List<User>.indexUsers() = filterNot { it.id == "000000000000000000000001" }.associateBy { it.id }

    private fun List<LocationRecord>.indexById() = associateBy { it.id }

    /**
     * There is one membership per user. If a user has several, the last one in the list wins.
     * A membership's roleName holds its user's id (as CompositeMembershipRepository matches it).
     */
    private fun List<TeamMembership>.indexMembershipsByUser() = associateBy { it.roleName }

    /**
     * Groups with a null id are skipped, so they can't be found by id.
     */
    private fun List<Group>.indexGroupsById() = mapNotNull { group -> group.id?.let { it to group } }.toMap()

    private fun List<Organization>.indexOrganizationsById() = mapNotNull { org -> org.id?.let { it to org } }.toMap()

    /**
     * Only the users map is narrowed. For example, users {a, b} with memberships keyed only by a
     * leave just {a}. All other maps pass through unchanged.
     */
    private fun filterToRequested(params: ResolveParams): ResolveParams =
        params.copy(
            users = params.users.filterKeys { id -> id in params.memberships }
        )

    /**
     * resolveFields changes the items in place. The same collection instance is returned, so the
     * caller keeps its static type T.
     */
    private fun <T : Collection<Any>> applyParams(items: T, params: ResolveParams): T {
        items.forEach { item ->
            EntityResolver.resolveFields(item, params)
        }
        return items
    }

    fun <T : Collection<Any>> loadAll(items: T): Observable<T> {
        return Observable.zip(
            userRepository.getAllUsersLive().toObservable()
                .map { it.indexUsers() },
            orgMembershipRepository.observeByOrganizationId(organizationId).toObservable()
                .map { it.indexMembershipsByUser() },
            groupRepository.getGroupsByOrganization(organizationId).toObservable()
                .map { it.indexGroupsById() },
            organizationRepository.allOrganizations.toObservable()
                .map { it.indexOrganizationsById() },
            locationRepository.getAllLocations().toObservable()
                .map { it.indexById() }
        ) { users, memberships, groups, organizations, locations ->
            ResolveParams(
                organizationId = organizationId,
                users = users,
                memberships = memberships,
                groups = groups,
                organizations = organizations,
                locations = locations
            )
        }
            .take(1)
            .map { params -> filterToRequested(params) }
            .map { params -> applyParams(items, params) }
    }
}
