package app.data

import app.crew.model.TimestampedItem
import app.entity.metadata.RelationshipMetadata
import app.livedata.LiveUpdateCache
import app.livedata.LiveUpdateRepository
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

abstract class MembershipLiveDataBase<MEM : RelationshipMetadata, META : RelationshipMetadata, OUT : TimestampedItem>(
    executor: Executor,
    val strategy: MembershipLiveUpdateStrategy2<MEM, META, OUT>
) : LiveUpdateRepository<OUT>(executor, strategy) {

    private val updateCallback = object : LiveUpdateCache<OUT>() {
        // The key is dropped from both registries, so a later query for it starts from fresh
        // state.
        override fun onEvicted(key: String) {
            listRegistry.remove(key)
            liveDataRegistry.remove(key)
        }

        // An item with an equal updatedAt still replaces the existing one. Only strictly older
        // items are ignored.
        override fun shouldReplace(existing: OUT?, item: OUT): Boolean {
            return existing == null || item.getUpdatedAt() >= existing.getUpdatedAt()
        }
    }

    override fun getStore(): LiveUpdateCache<OUT> {
        return updateCallback
    }

    override fun getEntityType(): EntityType {
        TODO("not implemented")
    }
}
