/*
 * Forwards entity operations from a shared stream to the single listener of this
 * LiveUpdateStrategy. start subscribes an inner observer behind a type filter. The observer drops
 * payloads that are not Timed and hands the rest to dispatchOperation, which maps upserts and
 * deletes onto the listener. stop, or a repeated start, disposes the current subscription.
 */
package app.livedata

import app.crew.model.Timed
import app.entityoperation.EntityOperation
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

/**
 * Dispatches Entity Events to a listener, filtering them by listener entity type.
 * IN: Internal model
 * OUT: External model
 */
open class EntityEventStrategy<IN : Timed, OUT : Timed>(
    private val entityEventObservable: Observable<EntityOperation>,
) : LiveUpdateStrategy<OUT> {

    override var listener: LiveUpdateListener<OUT>? = null

    private val disposables = CompositeDisposable()

    private inner class EntityEventObserver : DisposableObserver<EntityOperation>() {
        override fun onNext(t: EntityOperation) {
            // Payloads that are not Timed are skipped; the cast to IN is unchecked, so any other
            // Timed payload passes through as it is.
            val entity = t.payload as? Timed ?: return

            dispatchOperation(t.operationType, entity as IN)
        }

        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    }

    protected open fun dispatchOperation(operation: EntityOperationType, entity: IN) {
        if (entity == null) return

        // Only UPSERT and DELETE reach the listener, other operation types are ignored, and
        // nothing happens while listener is null.
        @Suppress("UNCHECKED_CAST")
        when (operation) {
            EntityOperationType.UPSERT -> listener?.onUpsert(entity as OUT)
            EntityOperationType.DELETE -> listener?.onDelete(entity as OUT)
            else -> {}
        }
    }

    override fun start() {

        // Clearing first disposes any earlier subscription, so calling start twice leaves one
        // observer rather than two.
        disposables.clear()

        val disposable = entityEventObservable
            .filter { matchesType(it) }
            .subscribeWith(EntityEventObserver())

        disposables.add(disposable)
    }

    override fun stop() {
        disposables.clear()
    }

    /**
     * By default events are filtered by the entity type of the listener.
     */
    protected open fun matchesType(entityOperation: EntityOperation): Boolean {
        // The listener is read on each event, so a listener set after start takes effect at once;
        // with no listener, only operations whose entity type is null pass.
        val type: EntityType? = entityOperation.entityType
        return type == listener?.entityType
    }
}
