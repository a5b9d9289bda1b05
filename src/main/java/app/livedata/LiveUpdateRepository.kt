package app.livedata

import android.util.Log
import androidx.lifecycle.LiveData
import app.crew.model.Timed
import app.data.SyncLiveSource
import java.util.concurrent.Executor
import com.jakewharton.rxrelay3.PublishRelay

/**
 * A base class for registering live data of queries in an efficient way.
 * The basic usage is [queryList] and [queryItem] which creates a list or item live data that gets updated when the
 * collection query's data changes.
 *
 * The live data update is also filtered when a predicate function supplied to the query is false.
 */
abstract class LiveUpdateRepository<T : Timed>(
    executor: Executor,
    private val liveUpdateStrategy: LiveUpdateStrategy<T>
) : SyncLiveSource<T>(executor), LiveUpdateListener<T> {

    /**
     * Only logs and never stops the strategy. A repository still started when collected logs an
     * error.
     */
    protected fun finalize() {
        Log.i(TAG, "Getting finalized: ${this::class.java.simpleName} ${this.hashCode()}")

        if (started) {
            Log.e(
                TAG,
                "Repository being finalized without being stopped: ${this::class.java.simpleName} ${this.hashCode()}"
            )
        }
    }

    private var collectionCounter = 0
    private var started = false

    val insertSubject = PublishRelay.create<T>()
    val deleteSubject = PublishRelay.create<T>()

    // implementation of filter
    private val filterBundles = FilterTracker<T>()

    // Both registries share one key space, so for a given key only one has an entry and the
    // other returns early. Open, so a repository can keep items by its own replacement rule.
    open val store: LiveUpdateCache<T> = object : LiveUpdateCache<T>() {
        override fun onKeyUpdated(key: String) {
            listRegistry.refresh(key)
            liveDataRegistry.refresh(key)
        }
    }

    init {
        startListening()
    }

    // Implementation of LiveDataRegistry
    private val listLiveDataRegistry = LiveDataRegistry<List<T>>()
    val listRegistry get() = listLiveDataRegistry
    val liveDataRegistry = LiveDataRegistry<T>()

    /**
     * Uses the same monitor as queryList and queryItem.
     */
    @Synchronized
    private fun nextCollectionKey(): String {
        // Keys are unique per instance (collection0, collection1, …) and shared by list and item
        // queries.
        val key = "collection$collectionCounter"
        collectionCounter++
        return key
    }

    private fun resetState() {}

    /**
     * perform all the steps necessary to register a list live data
     */
    private fun createListLiveData(key: String): LiveData<List<T>> {
        return listLiveDataRegistry
            .registerFetcher(key) { store.getItems(key).toList() }
    }

    private fun createLiveData(key: String): LiveData<T> {
        return liveDataRegistry
            .registerFetcher(key) { store.getItems(key).singleOrNull() }
    }

    override fun onItemsUpdated(key: String, items: Collection<T>) {
        store.upsertItems(key, items)
    }

    override fun onItemsDeleted(key: String, items: Collection<T>) {
        store.removeItems(key, items)
    }

    private fun restartIfNeeded() {
        startListening()
        resetState()
    }

    /**
     * Creates a list query with the provided initial query, a filter and a function that returns the key
     */
    @Synchronized
    open fun queryList(
        initialQuery: (resolve: (Collection<T>) -> Unit) -> Unit,
        filter: (T) -> Boolean
    ): LiveData<out List<T>> {
        // Starts the strategy again if stopListening was called before.
        restartIfNeeded()

        // The filter is subscribed before initialQuery runs, so events arriving during the query
        // reach the same key.
        val key = nextCollectionKey()
        val filterBundle = subscribe(filter, key) // start listening as soon as subscribed
        val liveData = createListLiveData(key)

        // Each resolve call upserts into this key, so initial results merge with live events by id
        // and duration.
        initialQuery {
            onItemsUpdated(key, it)
        }

        // Pairs the filter with its LiveData, so the filter is removed once that LiveData is no
        // longer referenced.
        filterBundles.track(filterBundle, liveData)
        return liveData
    }

    /**
     * Creates a live data query for one item
     */
    @Synchronized
    open fun queryItem(
        initialQuery: (resolve: (Collection<T>) -> Unit) -> Unit,
        filter: (T) -> Boolean
    ): LiveData<T> {
        restartIfNeeded()

        val key = nextCollectionKey()

        val filterBundle = subscribe(filter, key) // start listening as soon as subscribed

        val liveData = createLiveData(key)

        // start sending updates
        initialQuery {
            onItemsUpdated(key, it)
        }

        filterBundles.track(filterBundle, liveData)
        return liveData
    }

    private fun removeUnreferencedFilters() {
        // For bundles whose LiveData is gone: untrack them from filterContainer, stop tracking them here,
        // and drop their cached items.
        val snapshot = filterBundles.trackedFilters()
        filterContainer.setFilters(snapshot)
        filterBundles.removeObsolete(snapshot)

        /**
         * Clean up released filter bundles from our memory store.
         * They will be garbage collected next time.
         */
        snapshot.forEach { bundle ->
            store.clear(bundle.key)

            Log.i(
                TAG,
                "(${javaClass.simpleName}:${hashCode()}): Removed a filterBundle for which the liveData is no longer referenced (${bundle.hashCode()})"
            )
        }
    }

    override fun onDelete(entity: T) {
        deleteSubject.accept(entity)
        filterContainer.filters
            .forEach { filterData ->
                if (filterBundles.check(filterData)) {
                    if (filterData.filter.invoke(entity)) {
                        filterData.deletedItemsProcessor.invoke(filterData.key, listOf(entity))
                    }
                }
            }
        // Cleanup runs after every event, so released queries are dropped on the next change.
        removeUnreferencedFilters()
    }

    override fun onUpsert(entity: T) {
        insertSubject.accept(entity)
        filterContainer.filters
            .forEach { filterData ->
                if (filterBundles.check(filterData)) {
                    if (filterData.filter.invoke(entity)) {
                        filterData.itemsProcessor.invoke(filterData.key, listOf(entity))
                    }
                }
            }
        removeUnreferencedFilters()
    }

    private companion object {
        const val TAG = "LiveUpdateRepository"
    }

    open fun startListening() {
        // Does nothing if already started. The strategy starts only once until stopListening is
        // called.
        if (started) return
        Log.v(TAG, "Starting: ${this::class.java.simpleName} ${this.hashCode()}")

        started = true
        // The listener is set before start, so the first event has a receiver and an entity type
        // to filter by.
        liveUpdateStrategy.listener = this
        liveUpdateStrategy.start()
    }

    open fun stopListening() {
        Log.v(TAG, "Stopping: ${this::class.java.simpleName} ${this.hashCode()}")

        // The listener stays set. A later query calls startListening again.
        started = false
        liveUpdateStrategy.stop()
    }
}
