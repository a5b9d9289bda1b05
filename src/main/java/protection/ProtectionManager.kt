/*
 * Protects entities that other entities refer to by fetching fresh copies of those referenced
 * entities. The init block subscribes to the injected operation relay, keeps only upserts, and
 * passes each payload to ProtectionInspector.getReferences on the scheduler. Each reference is
 * stored in pendingReferences, which keeps only the newest reference per key, and then
 * flushTrigger fires. After a one-second debounce, and unless paused, flushPendingReferences turns
 * stale references into batched GET requests. Responses come back through sendBatch, are turned
 * into UPDATE operations and are drained from the operation queue, with the state changes funneled
 * onto mExecutorService.
 */
package protection

import android.text.TextUtils
import android.util.Log
import api.CrewError
import app.crew.model.EntityReference
import app.crew.model.MiniEntityReference
import app.crew.model.isNewerThan
import app.crew.model.toMini
import app.data.dao.TimestampDao
import app.entityoperation.CompositeOperationFactory
import app.entityoperation.EntityOperation
import app.entityoperation.OperationQueue
import app.network.EntityPaths
import app.util3.ExecutorFactory
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.network.BatchNetworkApi
import com.google.common.collect.Lists
import com.google.gson.JsonElement
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.core.EntityEventType
import io.crew.android.persistence.operations.EntityOperationType
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ProtectionManager private constructor() {
    @Inject internal lateinit var mEntityOperationService: OperationQueue
    @Inject internal lateinit var mEntityOperationFactory: CompositeOperationFactory
    @Inject internal lateinit var mTimestampDao: TimestampDao
    @Inject internal lateinit var mProtectionInspector: ProtectionInspector
    @Inject internal lateinit var dataProtectionRelay: Relay<EntityOperation>
    @Inject internal lateinit var logger: Logger

    /**
     * The scheduler and every submit call below run on this executor, so relay handling, flushes,
     * batch callbacks, pause, resume and clear are all queued here.
     */
    private val mExecutorService = ExecutorFactory.createNamedExecutor("protection-manager")
    private val scheduler = Schedulers.from(mExecutorService)
    /**
     * Keyed by the mini form of a reference, so each key holds one EntityReference: the newest one
     * seen by trackReference.
     */
    private val pendingReferences = ConcurrentHashMap<MiniEntityReference, EntityReference>()
    private val flushTrigger: Relay<Boolean> = PublishRelay.create()
    private val disposables = CompositeDisposable()
    private val batchApi = BatchNetworkApi()

    /**
     * Written only inside tasks submitted to the executor. While it is true, flush triggers are
     * dropped before the debounce, so references keep accumulating until resume.
     */
    private var paused = false

    private fun isUpsert(operation: EntityOperation) =
        operation.operationType === EntityOperationType.UPSERT

    /**
     * The timer tick index is ignored and the batch is returned unchanged.
     */
    private fun passThrough(
        operations: List<BatchNetworkApi.BatchOperation>,
        index: Long
    ): List<BatchNetworkApi.BatchOperation> {
        return operations
    }

    /**
     * The interval first emits after three seconds, and take(1) holds each chunk for one tick.
     * Because concatMap subscribes to one chunk at a time, 250 operations go out as chunks of 100,
     * 100 and 50 at roughly 3, 6 and 9 seconds.
     */
    private fun delayedBatch(
        timer: Observable<Long>,
        batchOperations: List<BatchNetworkApi.BatchOperation>
    ) = timer.take(1L).map { passThrough(batchOperations, it) }

    /**
     * idMap spans every chunk of one flush, so each chunk's response removes all of that flush's
     * keys, including any the same key re-tracked since the flush. Enqueued operations are drained
     * at the end.
     */
    private fun persistBatchResponses(batchResponses: List<BatchNetworkApi.BatchResponse>, idMap: Map<String, MiniEntityReference>) {
        // we only make one attempt per pending references
        idMap.values.forEach { miniEntity -> pendingReferences.remove(miniEntity) }

        batchResponses.forEach { batchResponse ->
            val body = batchResponse.body ?: return@forEach

            try {
                // The body must be a JSON object with a string id. Otherwise the exception is
                // caught below, and only this response is skipped.
                val id = body.getAsJsonObject().get("id").getAsString()
                val miniEntity = idMap[id]

                if (miniEntity != null) {
                    try {
                        val entityType = miniEntity.entityType
                        // updatedAt is read from the response rather than from the tracked
                        // reference, so the stored operation reflects the server copy.
                        val updatedAt = body.getAsJsonObject().get("updatedAt").getAsLong()
                        persistEntity(
                            entityType,
                            miniEntity.id,
                            updatedAt,
                            body
                        )
                    } catch (e: Exception) {
                        Log.e("ProtectionManager", "error persisting entityReference:" + miniEntity, e)
                    }
                } else {
                    Log.e("ProtectionManager", "unresolved response for entityReference:" + id)
                }
            } catch (e: Exception) {
                Log.e("ProtectionManager", "body parse exception", e)
            }
        }

        // drain all enqueued persist operations
        drainOperations()
    }

    /**
     * A failed batch is not retried. Its keys are removed and the error is only logged.
     */
    private fun handleBatchError(entityReferences: Collection<MiniEntityReference>, error: CrewError) {
        // we only make one attempt per pending references
        entityReferences.forEach { miniEntity -> pendingReferences.remove(miniEntity) }
        Log.e("ProtectionManager", "batch error:" + error)
    }

    private fun persistEntity(
        type: EntityType,
        id: String,
        updatedAt: Long,
        entity: JsonElement
    ) {
        // create may return null, and only a non-null operation is enqueued. Persisting does not
        // happen here; drainOperations performs it after all responses are handled.
        mEntityOperationFactory
            .create(
                type,
                EntityEventType.UPDATE,
                id,
                updatedAt,
                -1,
                entity,
                null,
                null
            )
            ?.let {
                mEntityOperationService.enqueue(it)
            }
    }

    private fun sendBatch(
        batchOperations: Collection<BatchNetworkApi.BatchOperation>,
        idMap: Map<String, MiniEntityReference>
    ) {
        // Both callbacks resubmit to the executor so that map edits and persistence happen there
        // and not on the network callback thread.
        batchApi.send(
            batchOperations.toList(),
            object : BatchNetworkApi.BatchCallback {
                override fun onError(crewError: CrewError) {
                    mExecutorService.submit {
                        handleBatchError(idMap.values, crewError)
                    }
                }

                override fun onSuccess(batchResponses: List<BatchNetworkApi.BatchResponse>) {
                    mExecutorService.submit {
                        persistBatchResponses(batchResponses, idMap)
                    }
                }
            },
            true
        )
    }

    /**
     * Shares the lock with trackReference. Copying the values and then clearing the map means
     * references tracked while the batch is being built wait for the next flush.
     */
    @Synchronized
    private fun flushPendingReferences() {
        if (pendingReferences.isEmpty()) return

        val references = ArrayList(pendingReferences.values)
        pendingReferences.clear()

        // build batch operations
        val idMap = HashMap<String, MiniEntityReference>()
        val operationMap = HashMap<EntityReference, BatchNetworkApi.BatchOperation>()

        references.forEach { ref ->
            val entityReference = ref.toMini()
            // Fetch only when nothing is stored or the stored copy is older. With stored 100, a
            // reference at 150 is fetched, while one at 100 or 90 is skipped and dropped.
            val storedTimestamp = mTimestampDao.findTimestamp(ref.id, ref.entityType)

            if (storedTimestamp == null || storedTimestamp.updatedAt < ref.updatedAt) {
                try {
                    // If pathFor throws, that reference is logged and lost, because the map was
                    // already cleared.
                    val path = EntityPaths.pathFor(ref)

                    BatchNetworkApi.BatchOperation
                        .Builder(path, BatchNetworkApi.BatchOperation.Method.GET)
                        .build()
                        .also {
                            // Keyed by id alone, so a later reference with the same id but another
                            // type replaces the earlier mapping.
                            idMap[ref.id] = entityReference
                            operationMap[ref] = it
                        }
                } catch (e: Exception) {
                    Log.e("ProtectionManager", "batch operation error, entityReference:" + ref, e)
                }
            }
        }

        // flush batch request
        if (operationMap.isEmpty()) return
        // Each batch request carries at most 100 operations.
        val partitionedList: List<List<BatchNetworkApi.BatchOperation>> =
            Lists.partition(ArrayList(operationMap.values), 100)
        val batchesObservable = Observable.fromIterable(partitionedList)
        val timerObservable = Observable.interval(3, TimeUnit.SECONDS)

        // add a 3 seconds buffer
        disposables.add(batchesObservable
            .concatMap { delayedBatch(timerObservable, it) }
            .subscribe { sendBatch(it, idMap) }
        )
    }

    /**
     * Returns false for an empty id or a null or UNDEFINED type, which makes queueReferences log a
     * warning. Otherwise it returns true, even when an older reference is kept.
     */
    @Synchronized
    private fun trackReference(reference: EntityReference): Boolean {
        if (TextUtils.isEmpty(reference.id) || reference.entityType == null || reference.entityType === EntityType.UNDEFINED) return false
        val miniEntity = reference.toMini()
        val pending = pendingReferences[miniEntity]
        if (pending != null) {
            // A duplicate replaces the pending entry only when isNewerThan says it is newer.
            if (reference.isNewerThan(pending)) {
                pendingReferences[miniEntity] = reference
            }
        } else {
            pendingReferences[miniEntity] = reference
        }
        return true
    }

    /**
     * Runs on the scheduler for each upsert payload. Every call fires flushTrigger, and the
     * one-second debounce merges bursts into one flush.
     */
    private fun queueReferences(entityType: EntityType, entity: Any) {
        val references = mProtectionInspector.getReferences(entityType, entity)
        references.forEach { ref ->
            if (!trackReference(ref)) {
                logger.warning("Unable to data protect entity reference: HostType: ${entityType.name}, referenceId: ${ref.id} updatedAt: ${ref.updatedAt} hostEntity: $entity", "ProtectionManager")
            }
        }

        // flush Protection queue
        flushTrigger.accept(true)
    }

    /**
     * Keeps flushing in steps of up to 100 until the queue reports that nothing is pending.
     */
    private fun drainOperations() {
        // drain all enqueued persist operations
        while (mEntityOperationService.getPendingCount() > 0) {
            mEntityOperationService.flush(100, 0)
        }
    }

    /**
     * Submitted to the executor rather than set directly, so the flag changes in order with work
     * already queued.
     */
    @Synchronized
    fun pause() {
        mExecutorService.submit {
            paused = true
        }
    }

    @Synchronized
    fun resume() {
        // Fires a trigger so references gathered while paused are flushed.
        mExecutorService.submit {
            paused = false
            flushTrigger.accept(true)
        }
    }

    /**
     * Clears only pending references. Batches that are already scheduled or in flight still run.
     */
    fun clearAsync() {
        mExecutorService.submit { clearPending() }
    }

    private fun clearPending() {
        pendingReferences.clear()
    }

    companion object {
        /**
         * instance is created when the companion initializes. Construction calls
         * Application.getInstance().component.inject, so the application component must exist first.
         */
        @get:Synchronized
        val instance = ProtectionManager()
    }

    init {
        // Injection must happen before the subscriptions below, because dataProtectionRelay and
        // the other collaborators are injected fields.
        Application.getInstance().component.inject(this)

        // queue entity references to Protection queue
        disposables.add(
            dataProtectionRelay
                .filter { isUpsert(it) }
                .observeOn(scheduler)
                .subscribeWith(object : DisposableObserver<EntityOperation>() {
                    override fun onComplete() {}

                    override fun onError(e: Throwable) {
                        Log.e("ProtectionManager", "onError", e)
                    }

                    override fun onNext(t: EntityOperation) {
                        // An operation with no payload adds no references.
                        t.payload?.let { payload -> queueReferences(t.entityType, payload) }
                    }
                })
        )

        // flush Protection requests
        disposables.add(
            flushTrigger
                .filter { !paused }
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(scheduler)
                .subscribeWith(object : DisposableObserver<Boolean>() {
                    // Receives at most one trigger per second of quiet, after pause filtering, and
                    // it runs on the executor.
                    override fun onNext(t: Boolean) {
                        flushPendingReferences()
                    }

                    override fun onComplete() {}

                    override fun onError(e: Throwable) {
                        Log.e("ProtectionManager", "onError", e)
                    }
                })
        )
    }
}
