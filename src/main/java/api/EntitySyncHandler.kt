/*
 * Runs a Retrofit request, writes the returned entities into the shared operation queue as UPDATE
 * operations, drains that queue and only then emits the response as an ApiResult. Each public
 * method passes the request through mapExceptionToResponse, turns the response into
 * TimestampedItem lists, calls persistEntities and then flushOperations, and finishes with
 * toApiResults or, for single entities, onErrorReturnApiResult. Because persisting and flushing
 * sit inside the chain, subscribers see the result only after the queue reports nothing pending.
 */
package api

import app.crew.model.TimestampedItem
import app.entityoperation.CompositeOperationFactory
import app.entityoperation.EntityOperation
import app.entityoperation.OperationQueue
import app.network.mapExceptionToResponse
import app.network.onErrorReturnApiResult
import app.network.toApiResults
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.core.EntityEventType
import retrofit2.Response

class EntitySyncHandler(
    private val entityOperationService: OperationQueue,
    private val entityOperationFactory: CompositeOperationFactory
) {

    /**
     * entityMapper runs on every response, successful or not, so it must cope with error
     * responses; an empty map still triggers a flush.
     */
    fun <T> observeWithEntityMapper(
        requestObservable: Single<Response<T>>,
        entityMapper: (Response<T>) -> Map<EntityType, List<TimestampedItem>>
    ): Single<ApiResult<T>> {
        return requestObservable.mapExceptionToResponse().flatMap { networkResult ->
            Single.just(networkResult)
                .map { result -> entityMapper(result) }
                .map { entityMap ->
                    entityMap.forEach { (entityType, entities) ->
                        persistEntities(entityType, entities)
                    }
                }
                .map {
                    // Flush all operations after persisting entities
                    flushOperations()
                }
                .map { networkResult }
        }.toApiResults()
    }

    /**
     * Persists the body as a one-item list when the call succeeds; a failure or an empty body
     * persists nothing but still emits the response.
     */
    fun <T : TimestampedItem> observeEntityList(
        entityType: EntityType,
        requestObservable: Single<Response<T>>
    ): Single<ApiResult<T>> {
        return requestObservable.mapExceptionToResponse().flatMap { networkResult ->
            Single.just(networkResult)
                .map { result -> extractSingleResponse(result) }
                .map { entities -> persistEntities(entityType, entities) }
                .map {
                    // Flush all operations after persisting entities
                    flushOperations()
                }
                .map { networkResult }
        }.toApiResults()
    }


    /**
     * Only successful responses are mapped, and the ApiResult carries the mapped entity rather
     * than the raw body, so a null mapping gives a success with no data and skips persisting and
     * flushing.
     */
    fun <T, R : TimestampedItem> observeSingleEntity(
        entityType: EntityType,
        requestObservable: Single<Response<T>>,
        entityMapper: (Response<T>) -> R?
    ): Single<ApiResult<R>> {
        return requestObservable.mapExceptionToResponse().map { networkResult ->
            var mappedEntity: R? = null
            if(networkResult.isSuccessful) {
                mappedEntity = entityMapper(networkResult)
                if (mappedEntity != null) {
                    persistEntities(entityType, listOf(mappedEntity))
                    flushOperations()
                }
            }
            networkResult.resultWithBody(mappedEntity)
        }.onErrorReturnApiResult()
    }


    /**
     * Same flow as observeEntityList, except the body is already a list of entities.
     */
    fun <T : TimestampedItem> observeTypedList(
        entityType: EntityType,
        requestObservable: Single<Response<List<T>>>
    ): Single<ApiResult<List<T>>> {
        return requestObservable.mapExceptionToResponse()
            .flatMap { networkResult ->
                Single.just(networkResult)
                    .map { result -> extractListResponse(result) }
                    .map { result -> persistEntities(entityType, result) }
                    .map { flushOperations() }
                    .map { networkResult }
            }
            .toApiResults()
    }

    private fun <T : TimestampedItem> persistEntities(
        entityType: EntityType,
        list: List<T>
    ) {
        // Items whose id is null produce no operation and are skipped without notice.
        list.forEach { item ->
            buildUpdateOperation(entityType, item)?.let { operation ->
                entityOperationService.enqueue(operation)
            }
        }
    }

    /**
     * An unsuccessful response or a missing body yields an empty list, so nothing is enqueued.
     */
    private fun <T : TimestampedItem> extractListResponse(networkResult: Response<List<T>>): List<T> {
        return if (networkResult.isSuccessful) {
            networkResult.body() ?: emptyList()
        } else {
            emptyList()
        }
    }

    private fun <T : TimestampedItem> extractSingleResponse(networkResult: Response<T>): List<T> {
        return if (networkResult.isSuccessful) {
            networkResult.body()?.let { listOf(it) } ?: emptyList()
        } else {
            emptyList()
        }
    }

    // Flushes in batches of 100 until no operations are pending
    private fun flushOperations() {
        // Checks the whole queue's pending count, not only operations added by this call, and
        // returns only once it reaches zero.
        while (entityOperationService.getPendingCount() > 0) {
            entityOperationService.flush(100, 0L)
        }
    }

    private fun buildUpdateOperation(
        entityType: EntityType,
        entity: TimestampedItem
    ): EntityOperation? {
        // Every sync update uses the same -1L and nulls. Only the type, id, updatedAt and the
        // entity itself vary. An entity without an id gives no operation.
        val entityId = entity.id ?: return null
        return entityOperationFactory.create(
            entityType,
            EntityEventType.UPDATE,
            entityId,
            entity.updatedAt,
            -1L,
            null,
            null,
            entity
        )
    }
}
