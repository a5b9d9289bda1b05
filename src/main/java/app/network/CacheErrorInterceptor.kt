/*
 * Recovers from OkHttp cache failures that surface as an IllegalArgumentException whose message
 * mentions "url". It removes every cache entry stored under the request's URL, logs a warning, and
 * then runs the same request a second time. Other exceptions, and any failure on that retry, reach
 * the caller.
 */
package app.network

import logging.LoggerProvider
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class CacheErrorInterceptor(private val cache: Cache) : Interceptor {

    /**
     * Evicts cache entry and reports the error
     *
     * @return boolean on whether the entry was found and evicted
     */
    private fun evictAndReport(url: HttpUrl, e: Throwable): Boolean {
        val entryWasEvicted = evictEntry(url)
        reportCacheError(url, e)
        return entryWasEvicted
    }

    private fun evictEntry(url: HttpUrl): Boolean {
        var entryWasRemoved = false
        val urlString = url.toString()
        val urlsIterator = cache.urls()
        // Walks the cache.urls() iterator to the end, so duplicate entries for the URL are all
        // removed, not just the first.
        while (urlsIterator.hasNext()) {
            if (urlsIterator.next() == urlString) {
                urlsIterator.remove()
                entryWasRemoved = true
            }
        }
        // With no matching URL there is nothing to evict, so the cache is only flushed.
        if (!entryWasRemoved) {
            cache.flush()
        }
        return entryWasRemoved
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: IllegalArgumentException) {
            if (e.message?.contains("url", ignoreCase = true) == true) {
                // Drop the broken cache entry and retry once
                evictAndReport(request.url, e)
                // This retry sits outside the try, so a second failure is not caught again.
                return chain.proceed(request)
            } else {
                throw e
            }
        }
    }

    private fun reportCacheError(url: HttpUrl, e: Throwable) {
        LoggerProvider.LOGGER.get().warning(
            "Caught and trying to mitigate caching issue for $url",
            "okhttp",
            e,
            true
        )
    }
}
