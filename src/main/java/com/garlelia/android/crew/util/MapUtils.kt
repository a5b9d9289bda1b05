package com.garlelia.android.crew.util

/**
 * Small maps for analytics parameters.
 */
object MapUtils {

    /** A map holding the one entry; the value may be null. */
    @JvmStatic
    fun of(key: Any, value: Any?): Map<Any, Any?> = hashMapOf(key to value)

    /** The same single-entry map as [of]. */
    @JvmStatic
    fun singleEntry(key: Any, value: Any?): Map<Any, Any?> = of(key, value)
}
