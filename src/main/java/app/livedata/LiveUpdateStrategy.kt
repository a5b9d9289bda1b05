package app.livedata

/**
 * Source of live changes for a repository: between [start] and [stop] it tells the
 * [listener] of each upserted or deleted entity.
 */
interface LiveUpdateStrategy<T> {
    var listener: LiveUpdateListener<T>?

    fun start()

    fun stop()
}
