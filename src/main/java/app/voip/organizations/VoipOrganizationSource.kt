package app.voip.organizations

import app.crew.model.EntityReference
import app.data.MembershipRepository
import app.data.observeRelationshipsTo
import app.lifecycle.rx.toFlowable
import app.listdiff.ObservableStore
import app.membership.MembershipModel
import app.org.Organization
import app.rx3.RxUtils
import io.crew.android.models.entity.EntityType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables

internal class VoipOrganizationSource(
    private val currentUser: String,
    private val otherUser: String,
    private val selectedOrganization: EntityReference?,
    private val membershipRepository: MembershipRepository,
    private val organizationsCache: ObservableStore<Organization>
) {

    fun observeVoipOrganizations(): Observable<List<Organization>> {
        val currentUserOrganizations = organizationsFor(currentUser)
        val otherUserOrganizations = organizationsFor(otherUser)

        // Emits only once both users' organization lists have emitted; the result keeps the
        // current user's list order.
        val voipOrganizations = Observables.combineLatest(currentUserOrganizations, otherUserOrganizations) { currentUserOrgs: List<Pair<Organization, Boolean>>, otherUserOrgs: List<Pair<Organization, Boolean>> ->
            val selectedId = selectedOrganization?.id
            // The voip checks use == true, so a null voip setting counts as disabled, but a null
            // onlyAdminsCanCall does not restrict calls. The admin flag is the current user's.
            val list = currentUserOrgs.asSequence()
                // when a selected org is specified, only that org is considered
                .filter { selectedId == null || it.first.id == selectedId }

                // both users have to be part of org for a voip call
                .filter { (currentUserOrg, _) ->
                    otherUserOrgs.any { (otherUserOrg, _) ->
                        currentUserOrg.id == otherUserOrg.id &&
                            currentUserOrg.settings?.voip?.enabled == true &&
                            otherUserOrg.settings?.voip?.enabled == true
                    }
                }

                // when the current user is not an admin, the org must not restrict calls to admins
                .filter { (organization, isAdmin) ->
                    isAdmin || organization.settings?.voip?.onlyAdminsCanCall != true
                }

                // both users are part of the given organizations
                .map { (organization, _) -> organization }
                .toList()
            list
        }
        return voipOrganizations
    }

    /**
     * Pairs each organization the user belongs to with whether that membership is an admin one.
     */
    private fun organizationsFor(userId: String): Observable<List<Pair<Organization, Boolean>>> {
        // Memberships where one side points to an organization
        val memberships = membershipRepository
            .observeRelationshipsTo(EntityType.ORGANIZATION, userId)
            .toFlowable()
            .firstElement()
            .toObservable()
            .flatMapIterable { asIterable(it) }

        // we map the memberships to pairs of organizations with corresponding
        // whether the user is an admin in the organization or not
        class OrganizationLookup : Function1<MembershipModel, Pair<Organization, Boolean>?> {
            override fun invoke(membership: MembershipModel): Pair<Organization, Boolean>? {
                // Memberships whose organization is not in the cache are dropped rather than
                // emitted.
                val org = organizationsCache.get(membership.primaryIdValue) ?: return null
                // A null isAdmin counts as not an admin.
                return Pair(org, membership.isAdmin == true)
            }
        }

        return RxUtils.mapNonNull(memberships, OrganizationLookup())
            .toList()
            .toObservable()
    }
}

private fun asIterable(list: List<MembershipModel>): Iterable<MembershipModel> {
    return list
}
