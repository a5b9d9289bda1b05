/*
 * Serves a live list of one group's metadata. The first load reads the group's entities from the
 * DAO on the executor. Later updates pass only if their profileId refers to a GROUP with the same
 * id.
 */
package app.data

import androidx.lifecycle.LiveData
import app.data.dao.MetadataDao2
import app.data.dao.getGroupEntities
import app.entity.metadata.GroupMetadata
import app.livedata.LiveUpdateRepository
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

class GroupMetadataDataSource(
    executor: Executor,
    val dao: MetadataDao2,
    liveUpdateStrategy: EntityEventRepository
) : LiveUpdateRepository<GroupMetadata>(
    executor = executor,
    liveUpdateStrategy = liveUpdateStrategy
) {

    fun observeGroupMetadata(groupId: String): LiveData<out List<GroupMetadata>> =
        queryList(initialQuery = {
            executor.execute {
                it(dao.getGroupEntities(groupId))
            }
        }, filter = {
            it.profileId.entityType == EntityType.GROUP &&
                it.profileId.id == groupId
        })

    /**
     * The filter tests profileId against GROUP, but the repository reports MEMBERSHIP_METADATA as
     * its own entity type.
     */
    override val entityType: EntityType get() = EntityType.MEMBERSHIP_METADATA
}
