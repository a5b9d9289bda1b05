/*
 * Bundles a match predicate with its key and the callbacks for updated and deleted matching items.
 */
package app.data

class FilterSubscription<T>(
    itemFilter: (T) -> Boolean,
    val key: String,
    val itemsProcessor: (String, Collection<T>) -> Unit,
    val deletedItemsProcessor: (String, Collection<T>) -> Unit
) {
    val filter: (T) -> Boolean = itemFilter
}
