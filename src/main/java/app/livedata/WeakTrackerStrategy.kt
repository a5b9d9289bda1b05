/*
 * Maps each filter bundle to a weak reference to its LiveData; track overwrites any earlier entry,
 * untrack removes it, and check reads it.
 */
package app.livedata

import androidx.lifecycle.LiveData
import app.data.FilterSubscription
import java.lang.ref.WeakReference

/**
 * Strategy that considers a bundle as tracked with [WeakReference]
 */
internal class WeakTrackerStrategy<T> : TrackingStrategy<T> {
    private val liveDataByFilterBundle= mutableMapOf<FilterSubscription<T>, WeakReference<LiveData<*>>>()

    /**
     * A LiveData that has been collected leaves a stale entry, which still answers false here
     * until it is untracked.
     */
    override fun check(filterBundle: FilterSubscription<T>): Boolean = liveDataByFilterBundle[filterBundle]?.get() != null

    override fun untrack(filterBundle: FilterSubscription<T>) {
        liveDataByFilterBundle.remove(filterBundle)
    }

    override fun track(filterBundle: FilterSubscription<T>, liveData: LiveData<*>) {
        liveDataByFilterBundle[filterBundle] = WeakReference(liveData)
    }
}
