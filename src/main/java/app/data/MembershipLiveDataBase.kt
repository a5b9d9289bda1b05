package app.data

import app.crew.model.TimestampedItem
import app.entity.metadata.RelationshipMetadata
import app.livedata.LiveUpdateCache
import app.livedata.LiveUpdateRepository
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

abstract class MembershipLiveDataBase<MEM : RelationshipMetadata, META : RelationshipMetadata, OUT : TimestampedItem>(
    executor: Executor,
    val strategy: MembershipLiveUpdateStrategyBase<MEM, META, OUT>
) : LiveUpdateRepository<OUT>(executor, strategy) {

    /**
     * A key's change refreshes both registries, as the base store does. An item with an equal
     * updatedAt still replaces the existing one. Only strictly older items are ignored.
     */
    override val store: LiveUpdateCache<OUT> = object : LiveUpdateCache<OUT>() {
        override fun onKeyUpdated(key: String) {
            listRegistry.refresh(key)
            liveDataRegistry.refresh(key)
        }

        override fun shouldReplace(existing: OUT?, item: OUT): Boolean {
            return existing == null || item.updatedAt >= existing.updatedAt
        }
    }

    /**
     * The strategy matches events by their membership ids, not by this type; membership and
     * metadata rows both travel as MEMBERSHIP entities.
     */
    override val entityType: EntityType
        get() = EntityType.MEMBERSHIP
}
