package permission

import app.di4.RepositoryContainer
import ej.l_2
import io.crew.android.models.entity.EntityType

/**
 * Checks whether userId appears as a USER membership of the given entity.
 */
fun RepositoryContainer.isUserPresent(
    userId: String,
    fromType: EntityType,
    fromId: String
): l_2<Boolean> = IsPresentPermission(
    membershipRepository = membershipRepository,
    fromType = fromType,
    fromId = fromId,
    toType = EntityType.USER,
    toId = userId
).observe().D()
