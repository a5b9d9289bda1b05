package app.data

import app.entity.metadata.GroupMetadata
import app.entity.metadata.createGroupMetadata
import app.entity.metadata.isGroupUser
import app.entityoperation.EntityOperation
import io.reactivex.rxjava3.core.Observable

/**
 * Repository of [GroupMetadata] built from entity events
 */
class EntityEventRepository(
    entityEventObservable: Observable<EntityOperation>
) : BaseEntityEventRepository<GroupMetadata>(
    entityEventObservable,
    { it.createGroupMetadata() },
    { it.isGroupUser() }
)
