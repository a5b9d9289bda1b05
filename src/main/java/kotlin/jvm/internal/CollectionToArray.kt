/*
 * Copies a collection into an array under the Collection.toArray contract. The given array is
 * filled when it is large enough; otherwise a new array with the same component type is made. That
 * array starts at the reported size but is grown or trimmed when iteration yields more or fewer
 * elements.
 */
package kotlin.jvm.internal

private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

internal fun Collection<Any?>.toArray(): Array<Any?> {
    @Suppress("USELESS_CAST", "UNCHECKED_CAST")
    return toArray(EMPTY_ARRAY as Array<Any>) as Array<Any?>
}

@Suppress("UPPER_BOUND_VIOLATED_BASED_ON_JAVA_ANNOTATIONS")
internal fun <T> Collection<T>.toArray(array: Array<out T>): Array<out T?> {
    @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
    val array = array as Array<T?>

    val size = this.size
    if (size == 0) {
        // When the array has room, a null after the last element marks the end.
        if (array.size > 0) array[0] = null
        return array
    }

    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    // A newly allocated array keeps the component type of the given one
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(
        array.javaClass.componentType,
        size
    ) as Array<T?>

    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // Check for co-modification and check whether we may have more elements
            if (!iterator.hasNext()) return result

            // Grows by about half: i = 10 gives 31 ushr 1 = 15.
            val newSize = (i * 3 + 1).ushr(1)
            // When growth overflows or stalls, the size is capped at Int.MAX_VALUE - 2.
            val newLastIndex = if (newSize > i) newSize else {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            }
            result = result.copyOf(newLastIndex)
        } else if (!iterator.hasNext()) {
            // When there are fewer elements than expected, the caller's array gets a null
            // terminator and a newly made array is trimmed to i.
            if (result === array) {
                array[i] = null
                return array
            } else {
                return result.copyOf(i)
            }
        }
    }
}
