/*
 * Watches the user's memberships in organizations and in enterprise accounts as two de-duplicated
 * set streams and joins them with combineLatest. Nothing is emitted until both streams have
 * produced a first set. After that, each real change in either set emits again.
 */
package permission

import app.data.MembershipRepository
import app.data.observeRelationshipsTo
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import app.membership.MembershipModel
import app.lifecycle.rx.toObservable
import app.crew.model.EntityReference

class OrganizationAndEnterprisePermission(
    private val membershipRepository: MembershipRepository,
    private val userId: String
) {
    /**
     * Reduces enterprise memberships to a set of primaryIdValue entries; the set may contain null.
     */
    private fun enterpriseIdsObservable(userId: String): Observable<Set<String?>> =
        membershipRepository.observeRelationshipsTo(
            fromType = EntityType.ENTERPRISE_ACCOUNT,
            toId = userId
        )
            .toObservable()
            .map(Companion::toEnterpriseIds)
            .distinctUntilChanged()

    /**
     * Reduces organization memberships to the set of their profileId references.
     */
    private fun organizationsObservable(userId: String): Observable<Set<EntityReference>> =
        membershipRepository.observeRelationshipsTo(
            fromType = EntityType.ORGANIZATION,
            toId = userId
        )
            .toObservable()
            .map(Companion::toOrganizations)
            .distinctUntilChanged()

    fun observe(): Observable<Boolean> {
        // Both membership streams are combined, but the result is always `true`
        return Observable.combineLatest(
            organizationsObservable(userId),
            enterpriseIdsObservable(userId)
        ) { _, _ ->
            true
        }
    }

    companion object {
        private fun toEnterpriseIds(memberships: List<MembershipModel>) =
            memberships.map { it.primaryIdValue }.toSet()

        private fun toOrganizations(memberships: List<MembershipModel>) =
            memberships.map { it.profileId }.toSet()
    }
}
