package app.livedata

/**
 * Receives the items of each query key as they change, and is told once per change which key
 * changed.
 */
interface LiveUpdateCacheListener<T> {
    fun upsertItems(key: String, items: Collection<T>)

    fun removeItems(key: String, items: Collection<T>)

    fun onKeyUpdated(key: String)
}
