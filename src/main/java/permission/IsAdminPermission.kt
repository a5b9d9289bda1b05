/*
 * Turns the stored membership between an entity and a user into a live admin flag. observe asks
 * the repository for the relationship from (fromType, fromId) to userId, passes it through the
 * Optional LiveData helpers and back to an Observable, and maps each Optional to a Boolean. Each
 * repository update yields a new value, and there is no de-duplication here.
 */
package permission

import com.google.common.base.Optional
import app.data.MembershipRepository
import app.data.observeRelationshipFromUser
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import app.membership.MembershipModel
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData

class IsAdminPermission(
    private val membershipRepository: MembershipRepository,
    private val fromType: EntityType,
    private val fromId: String,
    private val userId: String
) {

    fun observe(): Observable<Boolean> {
        return membershipRepository.observeRelationshipFromUser(
            userId = userId,
            fromType = fromType,
            fromId = fromId
        ).toOptionalLiveData()
            .toObservable()
            .map(this::isAdminMembership)
    }

    /**
     * Returns false both when there is no membership and when the membership's isAdmin is null.
     */
    private fun isAdminMembership(optionalMembership: Optional<MembershipModel>): kotlin.Boolean {
        return when {
            optionalMembership.isPresent -> {
                val membership = optionalMembership.get()
                val isAdmin = membership.isAdmin
                return isAdmin ?: false
            }
            else -> false
        }
    }
}
