package app.livedata

import androidx.lifecycle.LiveData
import app.data.FilterSubscription

/**
 * Remembers which filter bundles still have a LiveData that uses them.
 */
interface TrackingStrategy<T> {
    /** True while [filterBundle] is tracked. */
    fun check(filterBundle: FilterSubscription<T>): Boolean

    fun track(filterBundle: FilterSubscription<T>, liveData: LiveData<*>)

    fun untrack(filterBundle: FilterSubscription<T>)
}
