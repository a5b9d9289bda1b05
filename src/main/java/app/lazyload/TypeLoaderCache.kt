package app.lazyload

import ej.g_2
import hj.a_2
import zk.c_2

class TypeLoaderCache(typeLoaders: Array<TypeLoader<*>>) {

    private val loaders: MutableMap<c_2<*>, TypeLoader<*>> = mutableMapOf()

    // Loads still in progress, keyed by the hash code of their request; an entry is dropped once its load emits.
    private val loadedRequests: MutableMap<Int, g_2<*>> = mutableMapOf()

    init {
        typeLoaders.forEach { registerLoader(it) }
    }

    /**
     * An equal request that is still pending gets the stored g_2 back instead of starting a second
     * load; loads are looked up by request hash code.
     */
    fun <T> load(key: c_2<T>, id: String): g_2<T> {
        val lazyRequest = LazyRequest(key, id)
        return getOrCreateLoader<T>(lazyRequest)
            .m { removeLazyRequest(lazyRequest, it) }
            .n(a_2.a())
    }

    private fun findCached(lazyRequest: LazyRequest<*>): g_2<*>? {
        return loadedRequests[lazyRequest.hashCode()]
    }

    private fun <T> getOrCreateLoader(lazyRequest: LazyRequest<*>): g_2<T> {
        val cached = findCached(lazyRequest)
        if (cached == null) {
            return loadOrError(lazyRequest) as g_2<T>
        } else {
            return cached as g_2<T>
        }
    }

    private fun loadOrError(lazyRequest: LazyRequest<*>): g_2<*> {
        val key = lazyRequest.key
        val id = lazyRequest.id
        val hashCode = lazyRequest.hashCode()
        val loader = loaders.get(key)

        var single = loader?.load(id)

        // With no loader for the key, or a loader that returns null, the caller gets an error g_2,
        // which is stored like any other load.
        if (loader == null || single == null) {
            single = g_2.i<Any>(IllegalStateException("Oh noes"))
        }

        loadedRequests[hashCode] = single
        return single
    }

    private fun <T> removeLazyRequest(lazyRequest: LazyRequest<*>, data: T): T {
        loadedRequests.remove(lazyRequest.hashCode())
        return data
    }

    /**
     * A later loader with the same key replaces the earlier one.
     */
    private fun registerLoader(loader: TypeLoader<*>) {
        loaders.put(loader.key, loader)
    }
}
