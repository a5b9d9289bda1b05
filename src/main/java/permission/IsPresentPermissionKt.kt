package permission

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType

/**
 * Checks whether the user appears among the USER-type memberships of the given entity.
 * distinctUntilChanged drops repeated equal answers, so subscribers see only changes.
 */
fun RepositoryContainer.isUserPresent(
    userId: String,
    fromType: EntityType,
    fromId: String
): Observable<Boolean> = IsPresentPermission(
    membershipRepository = membershipRepository,
    fromType = fromType,
    fromId = fromId,
    toType = EntityType.USER,
    toId = userId
).observe().distinctUntilChanged()
