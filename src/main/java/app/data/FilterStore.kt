/*
 * Keeps a set of filter subscriptions, guarded by the set's own lock. createFilter builds and
 * registers a subscription, getFilters returns a snapshot copy, and setFilters removes the
 * subscriptions it is given.
 */
package app.data

class FilterStore<T> : FilterContainer<T> {

    /**
     * FilterSubscription does not override equality, so two subscriptions with the same key are
     * both kept.
     */
    private val subscriptions = mutableSetOf<FilterSubscription<T>>()

    override fun setFilters(items: Collection<FilterSubscription<T>>) {
        // Removes each given subscription, and the others stay registered.
        synchronized(subscriptions) { subscriptions.removeAll(items) }
    }

    override fun createFilter(
        filter: (T) -> Boolean,
        key: String,
        itemsProcessor: (String, Collection<T>) -> Unit,
        deletedItemsProcessor: (String, Collection<T>) -> Unit
    ): FilterSubscription<T> {

        val subscription = FilterSubscription(
            itemFilter = filter,
            key = key,
            itemsProcessor = itemsProcessor,
            deletedItemsProcessor = deletedItemsProcessor
        )
        synchronized(subscriptions) {
            subscriptions.add(subscription)
        }
        return subscription

    }

    /**
     * Copies the set under the lock, so callers can iterate the copy while other threads add or
     * remove subscriptions.
     */
    override fun getFilters() = synchronized(subscriptions) { subscriptions.toList() }

}
