/*
 * Turns membership deletions into removal events for one relationship. observe taps the
 * repository's deleteSubject and keeps a deletion only when its profileId matches (fromType,
 * fromId) and its membershipId matches (toType, toId). Each match emits true, and false is never
 * emitted.
 */
package permission

import app.data.MembershipRepository
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import app.membership.MembershipModel

class WasRemovedPermission(
    private val membershipRepository: MembershipRepository,
    private val fromType: EntityType,
    private val fromId: String,
    private val toType: EntityType,
    private val toId: String
) {

    fun observe(): Observable<Boolean> {
        // Every membership the repository deletes passes by here; only this relationship counts.
        return membershipRepository.deleteSubject
            .filter(this::matchesRemoval)
            .map(this::toTrue)
    }

    /**
     * All four parts must match; the profileId is the from side and the membershipId is the to
     * side.
     */
    private fun matchesRemoval(membership: MembershipModel): kotlin.Boolean {
        return fromType == membership.profileId.entityType &&
            fromId == membership.profileId.id &&
            toType == membership.membershipId.entityType &&
            toId == membership.membershipId.id
    }

    /**
     * The argument is ignored, so every match maps to true.
     */
    private fun toTrue(membership: MembershipModel): kotlin.Boolean {
        return true
    }
}
