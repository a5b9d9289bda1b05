package app.listdiff

import androidx.lifecycle.LiveData

/**
 * A store of items whose changes can be observed.
 *
 * @param <T> The type of item being stored.
 */
interface ObservableStore<T> {

    /**
     * Replaces the LiveData that the store reads its items from. observe() reports changes as
     * DiffPayloads, and get and getMap look items up by String id.
     */
    fun setSource(value: LiveData<out List<T>>)

    operator fun get(key: String?): T?

    fun observe(): LiveData<Payload<T>>

    val map: Map<String, T>

    val all: Set<T>
}
