package app.lazyload

import io.reactivex.rxjava3.core.Maybe
import kotlin.reflect.KClass

/**
 * Loads one kind of entity by id for TypeLoaderCache, which picks the loader by [key]. The Maybe
 * completes empty when there is no such entity.
 */
interface Loader<T : Any> {
    val key: KClass<out T>

    fun load(id: String): Maybe<T>
}
