/*
 * Identifies one load by target type and id, compared together.
 */
package app.lazyload

import kotlin.reflect.KClass

data class LazyRequest<T : Any>(val key: KClass<out T>, val id: String)
