package app.livedata

import app.data.FilterSubscription

/**
 * Keeps the filter bundles that the tracking strategy does not track yet.
 */
internal class FilterTracker<T>(private val trackerStrategy: TrackingStrategy<T> = WeakTrackerStrategy()) : TrackingStrategy<T> by trackerStrategy {
    private val filters = LinkedHashSet<FilterSubscription<T>>()
    /**
     * Checks the [filterBundle] against the strategy and remembers it if it is not tracked there.
     * @return true if the strategy already tracks the bundle.
     */
    override fun check(filterBundle: FilterSubscription<T>): Boolean {
        // A bundle the strategy already tracks is never added here; re-adding an untracked one
        // leaves this insertion-ordered set unchanged.
        if (trackerStrategy.check(filterBundle)) return true
        else filters.add(filterBundle)
        return false
    }

    /**
     * Remove the [obsoleteFilters] from this tracking and untrack them in the strategy.
     */
    fun removeObsolete(obsoleteFilters: Set<FilterSubscription<T>>) {
        filters.removeAll(obsoleteFilters)
        // Untracking in the strategy means a later check of these bundles returns false and adds
        // them here again.
        obsoleteFilters.forEach { trackerStrategy.untrack(it) }
    }

    /**
     * Returns a copy, so later check or removeObsolete calls do not change it.
     */
    fun trackedFilters(): Set<FilterSubscription<T>> = filters.toSet()
}
