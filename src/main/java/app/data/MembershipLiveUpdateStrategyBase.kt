/*
 * Pairs membership rows with their metadata rows and emits one combined OUT item per relationship
 * to the strategy's listener. Both halves are cached in two maps keyed by hashRelationship(),
 * which combineAll seeds in bulk and dispatchOperation updates one event at a time. An item exists
 * only while a membership is cached; its metadata comes from the cache or, failing that, from
 * createDefaultMetadata. Upserts are emitted after the maps change, and deletes are emitted with
 * the item as it was before the change.
 */
package app.data

import app.crew.model.TimestampedItem
import app.entity.metadata.Membership
import app.entity.metadata.MembershipIds
import app.entity.metadata.RelationshipMetadata
import app.entity.metadata.hashRelationship
import app.entityoperation.EntityOperation
import app.livedata.EntityEventStrategy
import app.membership.MembershipModel
import io.reactivex.rxjava3.core.Observable
import io.crew.android.persistence.operations.EntityOperationType

abstract class MembershipLiveUpdateStrategyBase<MEM : RelationshipMetadata, META : RelationshipMetadata, OUT : TimestampedItem>(
    entityEventObservable: Observable<EntityOperation>,
    private val membershipMutator: (MembershipModel) -> MEM,
    private val metadataMutator: (Membership) -> META,
    private val combiner: (MEM, META) -> OUT?,
    private val filter: (MembershipIds) -> Boolean
): EntityEventStrategy<RelationshipMetadata, OUT>(entityEventObservable) {

    private fun emitUpsert(entity: RelationshipMetadata) {
        val item = combineById(entity.hashRelationship())
        if (item != null) {
            listener?.onUpsert(item)
        }
    }

    /**
     * Yields null when no membership is stored for the id; missing metadata falls back to
     * createDefaultMetadata, and if that is null too, no item is built, so metadata alone never
     * produces output.
     */
    private fun combineById(id: Int): OUT? {
        return memberships[id]?.let {
            val metadata = metadatas[id] ?: createDefaultMetadata() ?: return null
            combiner(it, metadata)
        }
    }

    private fun applyMembershipOperation(type: EntityOperationType, membership: MEM) {
        when (type) {
            EntityOperationType.UPSERT -> memberships[membership.hashRelationship()] = membership
            EntityOperationType.DELETE -> memberships.remove(membership.hashRelationship())
        }
    }

    private fun applyMetadataOperation(type: EntityOperationType, metadata: META) {
        when (type) {
            EntityOperationType.UPSERT -> {
                metadatas[metadata.hashRelationship()] = metadata
            }
            EntityOperationType.DELETE -> {
                metadatas.remove(metadata.hashRelationship())
            }
        }
    }

    private val memberships = mutableMapOf<Int, MEM>()
    private val metadatas = mutableMapOf<Int, META>()

    override fun matchesType(entityOperation: EntityOperation): Boolean {
        // Only MembershipIds payloads can match, and the constructor's filter then decides.
        return when (val payload = entityOperation.payload) {
            is MembershipIds -> {
                filter(payload)
            }
            else -> false
        }
    }

    fun combineAll(
        memberships: List<MEM>,
        metadatas: List<META>,
        itemsProcessor: (Collection<OUT>) -> Unit) {

        // Seeded entries overwrite any cached under the same hash; only the given memberships are
        // combined, so listed metadata without a listed membership yields nothing, and null
        // results are dropped.
        memberships.forEach { this.memberships[it.hashRelationship()] = it }
        metadatas.forEach { this.metadatas[it.hashRelationship()] = it }

        itemsProcessor(memberships.mapNotNull { combineById(it.hashRelationship()) })
    }

    abstract fun createDefaultMetadata(): META?

    override fun dispatchOperation(
        type: EntityOperationType,
        entity: RelationshipMetadata
    ) {
        // For DELETE the item is combined before the maps change, because afterwards one half is
        // gone and combineById could no longer produce the item listeners must remove.
        val itemToDelete =
            if (type == EntityOperationType.DELETE) {
                combineById(entity.hashRelationship())
            }
            else null

        // A Membership updates the metadata map and a MembershipModel updates the membership map,
        // each converted by its mutator; other entity types change neither map.
        when (entity) {
            is Membership -> applyMetadataOperation(type, metadataMutator(entity))
            is MembershipModel -> applyMembershipOperation(type, membershipMutator(entity))
        }

        when (type) {
            EntityOperationType.UPSERT -> emitUpsert(entity)
            EntityOperationType.DELETE -> emitDelete(itemToDelete)
        }
    }

    private fun emitDelete(item: OUT?) {
        if (item != null) {
            listener?.onDelete(item)
        }
    }
}
