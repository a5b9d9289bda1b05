package permission

import app.data.MembershipRepository
import app.data.observeRelationshipsFrom
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import app.membership.MembershipModel
import app.lifecycle.rx.toObservable

/**
 * Reports whether a given entity is among the memberships of (fromType, fromId) that target
 * entities of toType. Each emitted membership list is mapped to true if one entry's membershipId
 * id equals toId.
 */
class IsPresentPermission(
    private val membershipRepository: MembershipRepository,
    private val fromType: EntityType,
    private val fromId: String,
    private val toType: EntityType,
    private val toId: String
) {
    fun observe(): Observable<Boolean> {
        return membershipRepository.observeRelationshipsFrom(
            fromType = fromType,
            fromId = fromId,
            toType = toType
        ).toObservable()
            .map(this::hasMatchingMembership)
    }

    /**
     * Matches on id alone; an empty list yields false.
     */
    private fun hasMatchingMembership(memberships: List<MembershipModel>): kotlin.Boolean {
        val match = memberships.find { it.membershipId.id == toId }
        return match != null
    }
}
