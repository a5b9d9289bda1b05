/*
 * Decides, as a live Boolean stream, whether the current user may start a conversation with the
 * target user in one organization. observe() waits for the organization, then buildPermission
 * joins its creation restriction with enterprise memberships and both users' admin status through
 * combineLatest. The rule is re-evaluated whenever any of those sources emits. Enterprise
 * membership counts only when it is direct rather than transitive.
 */
package app.cache.groups

import app.di4.RepositoryContainer
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.membership.MembershipModel
import app.org.Organization
import app.org.getConversationCreationRestrictions
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import io.crew.android.models.organization.ConversationCreationRestrictions
import permission.isOrganizationAdmin

class ConversationCreatePermission(
    private val currentUserId: String,
    private val targetUserId: String,
    private val organizationId: String,
    private val permissionFactory: RepositoryContainer
) {
    fun observe(): Observable<Boolean> {
        return permissionFactory.organizationRepository.getOrganization(organizationId)
            .filterNonNull()
            .toObservable()
            .flatMap { organization -> buildPermission(organization) }
    }

    /**
     * The restriction is read once per organization value, so within one inner stream only
     * memberships and admin flags change.
     */
    private fun buildPermission(organization: Organization): Observable<Boolean> {
        val enterpriseAccountId = organization.enterpriseAccountId
        return Observable.combineLatest(
            Observable.just(
                organization.settings?.conversations.getConversationCreationRestrictions(
                    enterpriseAccountId
                )
            ),
            if (enterpriseAccountId.isNullOrEmpty()) {
                // Without an enterprise account the map is empty, so both enterprise restrictions
                // resolve to false.
                Observable.just(emptyMap<String, MembershipModel>())
            } else {
                permissionFactory.membershipRepository
                    .observeMembershipsFrom(
                        EntityType.ENTERPRISE_ACCOUNT,
                        enterpriseAccountId
                    )
                    .toObservable()
                    .map { memberships -> mapMembershipsByUserId(memberships) }
            },
            permissionFactory.isOrganizationAdmin(currentUserId, organizationId),
            permissionFactory.isOrganizationAdmin(targetUserId, organizationId)
        ) { restrictions, membershipsByUserId, isCurrentUserAdmin, isTargetUserAdmin ->

            val isCurrentDirectEnterpriseMember =
                membershipsByUserId[currentUserId]?.isTransitive == false
            // A user counts as a direct enterprise member only when an entry exists and its
            // isTransitive is false; a missing entry gives false.
            val isTargetDirectEnterpriseMember =
                membershipsByUserId[targetUserId]?.isTransitive == false

            // Any restriction value not listed below falls to else and denies creation.
            when (restrictions) {
                ConversationCreationRestrictions.NONE -> true
                ConversationCreationRestrictions.ADMINS_ONLY -> isCurrentUserAdmin
                // Example: a non-admin current user and an admin target give true, so a non-admin
                // may still message an admin.
                ConversationCreationRestrictions.ADMINS_OR_TO_ADMINS_ONLY -> {
                    isCurrentUserAdmin || isTargetUserAdmin
                }
                ConversationCreationRestrictions.ENTERPRISE_USERS_ONLY -> {
                    isCurrentDirectEnterpriseMember
                }
                ConversationCreationRestrictions.ENTERPRISE_USERS_OR_TO_ENTERPRISE_USERS_ONLY -> {
                    isCurrentDirectEnterpriseMember || isTargetDirectEnterpriseMember
                }
                else -> false
            }
        }
    }

    /**
     * Keys are each membership's secondaryIdValue, which the lookups above match against user ids;
     * with duplicate keys associateBy keeps the last membership.
     */
    private fun mapMembershipsByUserId(memberships: List<MembershipModel>): Map<String, MembershipModel> {
        return memberships.associateBy { membership -> membership.secondaryIdValue }
    }
}
