package app.lazyload

import zk.c_2

/**
 * Data-class equals and hashCode cover both key and id.
 */
data class LazyRequest<T>(val key: c_2<out T>, val id: String)
