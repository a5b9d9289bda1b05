package app.util

/**
 * Null-safe comparisons for value holders whose fields may be null.
 */
object ObjectUtils {

    /**
     * Returns true when both are null, or when [first] equals [second].
     */
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean {
        return if (first == null) second == null else first == second
    }
}
