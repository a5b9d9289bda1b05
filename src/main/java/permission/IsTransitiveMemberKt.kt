package permission

import app.di4.RepositoryContainer
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import io.crew.android.models.entity.EntityType
import io.reactivex.rxjava3.core.Observable

/**
 * True when the user belongs to the entity only through another membership (the user's membership
 * of it is marked transitive). No membership, or one without the flag, gives false.
 */
fun RepositoryContainer.isTransitiveMember(
    userId: String,
    fromType: EntityType,
    fromId: String
): Observable<Boolean> =
    membershipRepository
        .observeMembership(fromType, EntityType.USER, fromId, userId)
        .toOptionalLiveData()
        .toObservable()
        .map { membership -> membership.orNull()?.isTransitive == true }
        .distinctUntilChanged()
