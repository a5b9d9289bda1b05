package app.lazyload

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.reflect.KClass

class TypeLoaderCache(typeLoaders: Array<Loader<*>>) {

    private val loaders: MutableMap<KClass<*>, Loader<*>> = mutableMapOf()

    // Loads still in progress, keyed by the hash code of their request; an entry is dropped once its load emits.
    private val loadedRequests: MutableMap<Int, Maybe<*>> = mutableMapOf()

    // The request stored under each hash code in loadedRequests.
    private val loadedRequestKeys: MutableMap<Int, LazyRequest<*>> = mutableMapOf()

    init {
        typeLoaders.forEach { registerLoader(it) }
    }

    /**
     * An equal request that is still pending gets the stored Maybe back instead of starting a second
     * load; loads are looked up by request hash code.
     */
    fun <T : Any> load(key: KClass<T>, id: String): Maybe<T> {
        val lazyRequest = LazyRequest(key, id)
        return getOrCreateLoader<T>(lazyRequest)
            .map { removeLazyRequest(lazyRequest, it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun findCached(lazyRequest: LazyRequest<*>): Maybe<*>? {
        val hashCode = lazyRequest.hashCode()
        return if (loadedRequestKeys[hashCode] == lazyRequest) loadedRequests[hashCode] else null
    }

    private fun <T : Any> getOrCreateLoader(lazyRequest: LazyRequest<*>): Maybe<T> {
        val cached = findCached(lazyRequest)
        if (cached == null) {
            return loadOrError(lazyRequest) as Maybe<T>
        } else {
            return cached as Maybe<T>
        }
    }

    private fun loadOrError(lazyRequest: LazyRequest<*>): Maybe<*> {
        val key = lazyRequest.key
        val id = lazyRequest.id
        val hashCode = lazyRequest.hashCode()
        val loader = loaders.get(key)

        var single = loader?.load(id)

        // With no loader for the key, or a loader that returns null, the caller gets an error Maybe,
        // which is stored like any other load.
        if (loader == null || single == null) {
            single = Maybe.error<Any>(IllegalStateException("Oh noes"))
        }

        loadedRequests[hashCode] = single
        loadedRequestKeys[hashCode] = lazyRequest
        return single
    }

    private fun <T : Any> removeLazyRequest(lazyRequest: LazyRequest<*>, data: T): T {
        loadedRequests.remove(lazyRequest.hashCode())
        loadedRequestKeys.remove(lazyRequest.hashCode())
        return data
    }

    /**
     * A later loader with the same key replaces the earlier one.
     */
    private fun registerLoader(loader: Loader<*>) {
        loaders.put(loader.key, loader)
    }
}
