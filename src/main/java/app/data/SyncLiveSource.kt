/*
 * Base for sources that register filters and receive matching updates and deletions through two
 * abstract callbacks. Every subscription gets the same two lambdas. These forward to
 * onItemsUpdated and onItemsDeleted along with the subscription's key, so subclasses tell
 * subscriptions apart by that key.
 */
package app.data

import app.crew.model.Timed
import java.util.concurrent.Executor

abstract class SyncLiveSource<T : Timed>(protected val executor: Executor) {

    /**
     * Created once per instance and shared by every subscription this source registers.
     */
    private val itemsProcessor: (String, Collection<T>) -> Unit = { key, items ->
        onItemsUpdated(key, items)
    }

    private val deletedItemsProcessor: (String, Collection<T>) -> Unit = { key, items ->
        onItemsDeleted(key, items)
    }

    private val filters: FilterContainer<T> = FilterStore()

    protected fun subscribe(filter: (T) -> Boolean, key: String) =
        filters.createFilter(filter, key, itemsProcessor, deletedItemsProcessor)

    /**
     * Exposes the store so subclasses can list or remove their subscriptions.
     */
    protected val filterContainer get() = filters

    abstract fun onItemsUpdated(key: String, items: Collection<T>)
    abstract fun onItemsDeleted(key: String, items: Collection<T>)

}
