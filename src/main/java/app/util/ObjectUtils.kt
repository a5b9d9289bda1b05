package app.util

/**
 * Null-safe equality for the models' equals: two nulls are equal, a null and a value are not.
 */
object ObjectUtils {

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean {
        return first == second
    }
}
